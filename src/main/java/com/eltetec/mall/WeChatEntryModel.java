/*
 * Read-only holder of WeChat's OAuth token answer; the field names equal the JSON keys, so a
 * reflective parser fills them without setters.
 */
package com.eltetec.mall;

/**
 * 微信 oauth2/access_token 返回的 JSON
 */
public class WeChatEntryModel {
    private String access_token;
    private long expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
