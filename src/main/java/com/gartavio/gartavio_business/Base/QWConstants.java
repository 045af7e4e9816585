/*
 * Holds shared string and code constants. MAP, JSONPARAM and OPETYPE are the field names that
 * MKNetwork.qw_Post uses to wrap an operation name and its parameters into the jsonParam form
 * field.
 */
package com.gartavio.gartavio_business.Base;

public class QWConstants {


    public static final String MAP = "map";
    public static final String JSONPARAM = "jsonParam";
    public static final String OPETYPE = "opeType";
    public static final String HOME_ACTION_CODE_A_0="A_0";
    public static final String HOME_ACTION_CODE_P_0="P_0";
    public static final String HOME_ACTION_CODE_P_L_C_0="P_L_C_0";

    public static final String CERTIFICATION="https://m.mall-api.example/h5web//H5/html/certification/certificate-index.html";

    public static final String SUCCESS="1";
    public static String STORAGE_KEY_VERSION = "version";
    public static final String CITYCODE="1";
    /**
     * 扫码成功 REQUEST_CODE
     */
    public static final int REQUEST_CODE_QRCODE_SUCCESS = 100;
}
