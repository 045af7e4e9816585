/*
 * Read-only holder of a version prompt's description text.
 */
package com.eltetec.mall.utils;

/**
 * 版本提示信息
 */
public class Version {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
