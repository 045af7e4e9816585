/*
 * Keeps login state in the setting preferences through QWStorage. setToken stores the token and
 * sets isLogin together, clearData undoes both, and getUserAgent builds the user-agent text from
 * the app version.
 */
package com.gartavio.gartavio_business.Utils;

import android.content.Context;

import com.gartavio.gartavio_common.utils.AppUtils;

public class UserDataCenter {

    /**
     * 判断是否已经登录
     *
     * @return
     */
    public static boolean isLogin() {
        return QWStorage.getBooleanValue(KeyConstant.IS_LOGIN, false);
    }

    /**
     * 读取Token
     *
     * @return
     */
    public static String getToken() {
        return  QWStorage.getStringValue(KeyConstant.TOKEN, "");
    }

    /**
     * 存储Token
     *
     * @param token
     */
    public static boolean setToken(String token) {
        // isLogin becomes true for any token, an empty one included, and the method always returns
        // true.
        QWStorage.setBooleanValue(KeyConstant.IS_LOGIN, true);
        QWStorage.setStringValue(KeyConstant.TOKEN, token);
        return true;
    }

    /**
     * 清空所有用户数据
     */
    public static void clearData(){
        QWStorage.setBooleanValue(KeyConstant.IS_LOGIN, false);
        for(String key : KeyConstant.CLEAR_SP_KEY){
            // Android treats putString with null as removing the key, so getToken then returns "".
            QWStorage.setStringValue(key, null);
        }
    }
    /**
     * 获取UA
     *
     * @return
     */
    public static String getUserAgent(String pre,Context context) {
        return pre + KeyConstant.JS_USER_AGENT + AppUtils.getVersionName(context);
    }
}
