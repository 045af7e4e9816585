package com.eltetec.mall.utils;

/**
 * Fixed app identifiers for QQ and WeChat, the web pages shown after payment succeeds or fails,
 * and the keys under which local flags are stored; only WX_APP_ID can change.
 */
public class KeyConstants {
    public static final String QQ_APP_ID = "1109876543";
    // 微信支付时由 H5 传来的 appid 覆盖
    public static String WX_APP_ID = "wx8a5c2e7f1b3d9046";
    public static final String WX_SECRET = "5d9cce45e4d3bff2c96e2587ce3cb200";
    public static final String PAY_SUCCESS_URL = "https://m.shop.example/h5/paySuccess";
    public static final String PAY_FAILED_URL = "https://m.shop.example/h5/payFail";
    // 已看过引导页的版本号
    public static final String STORAGE_KEY_VERSION = "version";
    // 已同意服务协议
    public static final String STORAGE_KEY_SERVICE = "service";
}
