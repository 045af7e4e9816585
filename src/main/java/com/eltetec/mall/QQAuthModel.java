/*
 * Read-only holder of a QQ authorization answer; the field names match the JSON keys, so a
 * reflective parser fills them, and there are no setters.
 */
package com.eltetec.mall;

/**
 * QQ 登录授权返回的 JSON
 */
public class QQAuthModel {
    private int ret;
    private String access_token;
    private long expires_in;
    private String openid;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getMsg() {
        return msg;
    }
}
