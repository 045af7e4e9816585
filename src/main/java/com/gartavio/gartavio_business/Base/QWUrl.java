/*
 * Holds the string constants the business layer uses to reach the server and the mobile web pages.
 * Some are complete URLs built on one host. Most are bare action names such as "index", and the
 * shown engine methods pass some of these as the first argument of MKNetwork.qw_Post.
 */
package com.gartavio.gartavio_business.Base;

public class QWUrl {
    public static final String QW_HOST_H5WEB = "https://m.shop.example/h5web/";
    public static final String QW_HOST = "https://m.shop.example/";
    public static final String QW_URL_H5 = QW_HOST+"h5/";
    /**
     * Ends with "?", so anything appended to it starts the query string directly.
     */
    public static final String QW_DOMAIN = "https://m.shop.example/h5/item?";

    public static final String H5_LOGIN_URL = "https://m.shop.example/h5/login";

    public static final String H5_CART_URL = "https://m.shop.example/h5/cart";

    public static final String H5_MINE_URL = "https://m.shop.example/h5/mine";

    public static final String H5_SEARCH_URL = "https://m.shop.example/h5/search";

    public static final String H5_STATION_LATTER_URL = "https://m.shop.example/h5/stationLatter";

    /**
     * Starts with "&", so it only forms a valid parameter when added after a URL that already has
     * a query, such as one built from QW_DOMAIN.
     */
    public static final String H5_BACK = "&viewType=home";

    /**
     * Chat page on a separate host; like QW_DOMAIN it ends with "?", so appended text becomes its
     * query string.
     */
    public static final String CHAT_CLIENT = "https://chat16.live800.com/live800/chatClient/chatbox.jsp?";

    /** GET_TOKEN(服务请求) */
    public static final String GET_TOKEN = "getToken";
    /** DO_LOGIN(服务请求) */
    public static final String DO_LOGIN = "doLogin";
    /** CHECK_VERSION(服务请求) */
    public static final String CHECK_VERSION = "checkVersion";
    /** INDEX(服务请求) */
    public static final String INDEX = "index";
    /** GET_USERLOGININFO(服务请求) */
    public static final String GET_USERLOGININFO = "getUserLoginInfo";
    /** GET_CATEGORY_RECOMMEND(服务请求) */
    public static final String GET_CATEGORY_RECOMMEND = "getCategoryRecommend";
    /** GET_HOT_SALERE_COMMEND(服务请求) */
    public static final String GET_HOT_SALERE_COMMEND = "getHotSaleRecommend";
    /** GET_SERVICE(服务请求) */
    public static final String GET_SERVICE = "getRegisterAgreement";

    /**
     * Unlike the bare action names around it, this and TOW_CODE_LOGIN are full URLs on the h5web
     * path.
     */
    public static final String CANCEL_QRLOGIN = QW_HOST_H5WEB+"cancelQRLogin";
    /** GET_PRODUCTDETAIL_BY_SKUNO(服务请求) */
    public static final String GET_PRODUCTDETAIL_BY_SKUNO = "getProductDetailBySkuNo";
    /** GET_CART_COUNT(服务请求) */
    public static final String GET_CART_COUNT = "getCartCount";
    /** CHEAK_BUY_PERMISSION(服务请求) */
    public static final String CHEAK_BUY_PERMISSION = "cheakBuyPermission";
    /** GET_ORGTITLE(服务请求) */
    public static final String GET_ORGTITLE = "getOrgAccountTitleByCustomerUuid";
    /** GETCATEGORY(服务请求) */
    public static final String GETCATEGORY = "getCategory";

    public static final String GETEXPECTEDDAYS = "getExpectedDays";
    /** PRODUCT_LIST(服务请求) */
    public static final String PRODUCT_LIST = "productList";
    /** SEARCH4CUSTOMER(服务请求) */
    public static final String SEARCH4CUSTOMER = "search4Customer";

    public static final String CREATE_PRODUCT_FAVORITE = "createProductFavorite";

    public static final String DEL_PRODUCT_FAVORITEBYSKUNO = "delProductFavoriteBySkuNo";

    public static final String GETPRODUCTAPPRAISE = "getProductAppraise";

    public static final String  GET_PRODUCT_APPENDAPPRAISE = "getProductAppendAppraise";

    public static final String TOW_CODE_LOGIN = QW_HOST_H5WEB+"towCodeLogin";

    public static final String GETPRODUCTAPPRAISESTATISTICS = "getProductAppraiseStatistics";

    public static final String ADD_CUSTOMER_VIEWRECORD = "addCustomerViewRecord";

    public static final String CREATE_PRODUCT_WISH = "createProductWish";

    public static final String ADD_SKU = "addSku";

    /**
     * Built from QW_HOST plus the h5web path, so it equals QW_HOST_H5WEB + "api/h5/image/"; text
     * appended after the last slash extends the image path.
     */
    public static final String QW_PIC = QW_HOST+"h5web/api/h5/image/";

    /**
     * Also spelled out as QW_HOST + "h5web/", which gives the same prefix as QW_HOST_H5WEB.
     */
    public static final String TOW_CODE_LOGIN_SUCCESS = QW_HOST+"h5web/towCodeLoginSuccess";
}
