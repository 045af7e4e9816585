// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served by any registry).
// login(): starts QQ's login activity for a result: Intent action "com.tencent.mobileqq.action.LOGIN",
//   package "com.tencent.mobileqq", extras "appid" and "scope", request code REQUEST_LOGIN (11101).
// onActivityResultData(): reads QQ's answer from the result Intent:
//   RESULT_OK + "key_response" (QQ's JSON text)              -> listener.onComplete(JSONObject)
//   RESULT_OK + "key_error_code" (int) / "key_error_msg" / "key_error_detail" -> listener.onError(UiError)
//   any other result code (RESULT_CANCELED)                  -> listener.onCancel()
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("appid", qqToken.getAppId());
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void setAccessToken(String token, String expiresIn) {
        qqToken.setAccessToken(token, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (response != null) {
            try {
                listener.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), response));
            }
        } else if (data != null) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", -1),
                    data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
        } else {
            listener.onError(new UiError(-1, "no answer from QQ", null));
        }
        return true;
    }
}
