/*
 * Read-only holder of the WeChat Pay parameters sent by the web page. It has only private fields
 * and getters, so the field names must match the JSON keys for a reflective parser to fill them.
 */
package com.eltetec.mall.utils;

/**
 * H5 传来的微信支付参数
 */
public class WeChatModel {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String packageValue;
    private String nonce_str;
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
