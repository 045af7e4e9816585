/*
 * Builds the shared request parameters, choosing the set by the stored loginType. When loginType
 * is "1", the map holds only the stored token and sessionId. Otherwise it also carries the store
 * and store-account UUIDs of the current store user, when that model exists. Each call returns a
 * new HashMap, and any empty or absent value is left out, so with nothing stored the result is an
 * empty map.
 */
package com.gartavio.gartavio_business.Base;

import android.text.TextUtils;

import com.gartavio.gartavio_business.UserEngineData.Models.StoreUserModel;
import com.gartavio.gartavio_business.UserEngineData.UserEngineData;
import com.gartavio.gartavio_business.Utils.KeyConstant;
import com.gartavio.gartavio_business.Utils.QWStorage;

import java.util.HashMap;

/**
 * 请求公共参数
 */
public class ApiUtils {

    /**
     * 公共参数的添加
     */
    public static HashMap<String, String> getCommonParams () {
        // 如果是用户
        if (TextUtils.equals("1", QWStorage.getStringValue("loginType", ""))) {
            HashMap <String, String> params = new HashMap<>();
            UserEngineData.getUserModel();
            // 用户登录凭证
            String token = QWStorage.getStringValue(KeyConstant.TOKEN, "");
            if (token.length() > 0) {
                params.put("token", token);
            }
            // 用户session ID
            String sessionId = QWStorage.getStringValue("sessionId", "");
            if (sessionId.length() > 0) {
                params.put("sessionId", sessionId);
            }
            return params;
        } else {
            HashMap <String, String> params = new HashMap<>();
            StoreUserModel userModel = UserEngineData.getStoreUserModel();
            // 访问来源店铺UUID
            if (userModel != null) {
                String visitStoreUUID = userModel.getStoreUuid();
                String visitAccountUUID = userModel.getStoreAccountUuid();
                if (!TextUtils.isEmpty(visitStoreUUID)) {
                    params.put("storeUuid", visitStoreUUID);
                }
                if (!TextUtils.isEmpty(visitAccountUUID)) {
                    params.put("storeAccountUuid", visitAccountUUID);
                }
            }
            // 用户登录凭证
            String token = QWStorage.getStringValue(KeyConstant.TOKEN, "");
            // Example: token "t1" with no sessionId stored gives {token=t1}, plus any non-empty
            // UUIDs added above.
            if (token.length() > 0) {
                params.put("token", token);
            }
            // 用户session ID
            String sessionId = QWStorage.getStringValue("sessionId", "");
            if (sessionId.length() > 0) {
                params.put("sessionId", sessionId);
            }

            return params;
        }
    }
}
