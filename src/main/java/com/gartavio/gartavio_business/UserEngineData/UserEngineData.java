/*
 * Sends the account requests through MKNetwork, parses each reply into its response class and
 * passes it to the caller's QWBusinessObjectListener. It also reads and clears user data kept by
 * QWStorage. getToken saves the returned token through UserDataCenter.setToken, and
 * customerToLogin sends whatever token is stored, or an empty string when none is, so login
 * carries a token only after getToken has succeeded. Cached user models live in object files keyed
 * "userModel" and "storeUserModel", while the token and a session id live in the setting
 * preferences.
 */
package com.gartavio.gartavio_business.UserEngineData;

import com.gartavio.gartavio_business.Base.MKNetwork;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.Base.QWUrl;
import com.gartavio.gartavio_business.UserEngineData.Models.QWCustomerModel;
import com.gartavio.gartavio_business.UserEngineData.Models.ServiceResponse;
import com.gartavio.gartavio_business.UserEngineData.Models.StoreUserModel;
import com.gartavio.gartavio_business.UserEngineData.Models.ToKenResponse;
import com.gartavio.gartavio_business.UserEngineData.Models.UserModel;
import com.gartavio.gartavio_business.UserEngineData.Models.UserResponse;
import com.gartavio.gartavio_business.Utils.GsonParseModelUtil;
import com.gartavio.gartavio_business.Utils.KeyConstant;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.gartavio.gartavio_business.Utils.Sha256Utils;
import com.gartavio.gartavio_business.Utils.UserDataCenter;
import com.gartavio.gartavio_sdk.Base.GartavioLib;

import java.util.HashMap;

/**
 * 网络通信引擎类
 */
public class UserEngineData {

    private static UserModel userModel;

    /**
     * Only a return_code equal to "1" reaches onSuccessListener. Every other code goes to
     * onErrorListener with the parsed response, and a network failure with an empty one.
     */
    private static final String SUCCESS = "1";

    /**
     * 清除固定token 数据
     */
    public static void clearToken(){
        // Writes empty strings rather than removing the keys, so UserDataCenter.getToken then
        // returns "" just as it does when nothing was stored; the isLogin flag is left as it was.
        QWStorage.setStringValue(KeyConstant.TOKEN, "");
        QWStorage.setStringValue("sessionId", "");
    }

    /**
     * 清除用户信息数据
     */
    public static void clearUserData(){
        // The object file is not deleted but overwritten with a serialized null, so getUserModel
        // returns null afterwards, the same as when no file exists.
        UserModel userModel = (UserModel)QWStorage.getObjectValue(GartavioLib.CONTEXT, "userModel");
        if (userModel != null) {
            QWStorage.setObjectValue(GartavioLib.CONTEXT, "userModel", null);
        }
    }

    /**
     * 获取用户模型
     * @return
     */
    public static UserModel getUserModel(){
        // Returns null when the file is missing or cannot be read, because getObjectValue returns
        // null in those cases.
        UserModel userModel = (UserModel)QWStorage.getObjectValue(GartavioLib.CONTEXT, "userModel");
        if(userModel != null){
            return  userModel;
        }
        return  null;
    }

    /**
     * 获取用户模型
     * @return
     */
    public static StoreUserModel getStoreUserModel(){
        // Works like getUserModel but reads the separate "storeUserModel" file, with the same null
        // results.
        StoreUserModel storeUserModel = (StoreUserModel)QWStorage.getObjectValue(GartavioLib.CONTEXT, "storeUserModel");
        if(storeUserModel != null){
            return  storeUserModel;
        }
        return  null;
    }

    /**
     * 商户用户登陆
     * @param userName 用户名
     * @param password 密码
     */
    public static void customerToLogin(String userName, String password,
                                       final QWBusinessObjectListener listener)
    {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("mobile",userName);
        // Only the Sha256Utils digest of the password goes into the request, alongside the token
        // stored by getToken.
        params.put("password",Sha256Utils.sha256(password));
        params.put("token", UserDataCenter.getToken());

        MKNetwork.getInstance().qw_Post(QWUrl.DO_LOGIN, true, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String value) {

                //解析数据
                UserResponse object = UserResponse.parseModel(value,UserResponse.class);

                // The reply is parsed by the static parseModel reached through UserResponse,
                // whereas getToken and getService use GsonParseModelUtil.parseJson.
                if(object.getReturn_code().equals(SUCCESS))
                    listener.onSuccessListener(object);
                else
                    listener.onErrorListener(object);
            }
            @Override
            public void onError() {
                listener.onErrorListener(new UserResponse());
            }
        });
    }

    /**
     * 获取安全Token
     * @param listener
     */
    public static void getToken( final QWBusinessObjectListener listener)
    {
        HashMap<String,String> params = new HashMap<String,String>();

        MKNetwork.getInstance().qw_Post(QWUrl.GET_TOKEN, true, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String value) {
                ToKenResponse object = GsonParseModelUtil.parseJson(value,ToKenResponse.class);
                // The token is saved before the listener runs, so a listener that calls
                // customerToLogin straight away already sends it; setToken also sets the isLogin
                // flag to true.
                if(object.getReturn_code().equals(SUCCESS)){
                    //保存普通的Token信息
                    UserDataCenter.setToken(object.getData());
                    listener.onSuccessListener(object);
                }else
                    listener.onErrorListener(object);
            }

            @Override
            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }

    /**
     * 获取注册协议
     * @param listener
     */
    public static void getService( final QWBusinessObjectListener listener)
    {
        HashMap<String,String> params = new HashMap<String,String>();

        // A plain GET whose parameter map stays empty; unlike login, no token is added to it.
        MKNetwork.getInstance().get(QWUrl.GET_SERVICE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String value) {
                ServiceResponse object = GsonParseModelUtil.parseJson(value,ServiceResponse.class);
                if(object.getReturn_code().equals(SUCCESS))
                    listener.onSuccessListener(object);
                else
                    listener.onErrorListener(object);

            }

            @Override
            public void onError() {
                listener.onErrorListener(new ServiceResponse());
            }
        });
    }


    public static void saveCustomerModel(QWCustomerModel customerModel){

    }



}
