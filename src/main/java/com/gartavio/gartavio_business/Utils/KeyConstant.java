/*
 * Collects string constants shared by the business layer: preference keys used by QWStorage and
 * UserDataCenter, a broadcast action, a user-agent fragment and view-type values.
 */
package com.gartavio.gartavio_business.Utils;

public class KeyConstant {

    /**
     * sp key
     */
    public static final String IS_LOGIN = "isLogin";
    public static final String TOKEN = "token";
    public static final String JSON_USERINFO = "json_userinfo";

    /*
     * 清空的key
     */
    public static final String[] CLEAR_SP_KEY = new String[]{
            TOKEN,JSON_USERINFO
    };

    //添加到购物车广播
    public static final String ADD_CART = "android.intent.action.addcart";


    /**
     * UserDataCenter.getUserAgent places this between the caller's prefix and the app version
     * name.
     */
    public static final String JS_USER_AGENT = "&deli-android=";

    //类别
    public static final String CATEGORY = "category";

    /**
     * 视图跳转类
     */
    public static final String VIEW_TYPE_DETAIL = "viewType_detail";
    public static final String VIEW_TYPE_BASKET = "viewType_basket";
    public static final String VIEW_TYPE_PURCHASE = "viewType_purchase";
    public static final String VIEW_TYPE_MINE = "viewType_mine";
    public static final String VIEW_TYPE_LOGIN_VIEW_COMPANY_PRICE = "viewType_loginViewCompanyPrice";
}
