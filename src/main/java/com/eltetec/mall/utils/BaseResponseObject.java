/*
 * Read-only holder of the scan-login answer: a return code and a message, both as text.
 */
package com.eltetec.mall.utils;

/**
 * 扫码登录接口的返回
 */
public class BaseResponseObject {
    private String return_code;
    private String message;

    public String getReturn_code() {
        return return_code;
    }

    public String getMessage() {
        return message;
    }
}
