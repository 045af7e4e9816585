/*
 * Parses decimal int text; null, empty, non-numeric or out-of-range text all give 0, so a real 0
 * can't be told from a failure.
 */
package com.eltetec.mall.utils;

public class StringUtils {

    /**
     * 字符串转 int，不是数字返回 0
     */
    public static int strToInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
