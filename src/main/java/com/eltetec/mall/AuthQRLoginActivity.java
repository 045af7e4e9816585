/*
 * Confirms or cancels a QR-code login that was started elsewhere, using the qrid and token passed
 * in the launching Intent. The confirm button sends both values as "key" and "token" to the
 * towCodeLoginSuccess endpoint through OkhttpUtil.okHttpGet. The back arrow, the cancel button and
 * the hardware back key all send the same pair to the cancelQRLogin endpoint instead. The screen
 * closes after a successful confirm, or after the cancel request returns or fails. A failed
 * confirm leaves it open so the user can try again or cancel.
 */
package com.eltetec.mall;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltetec.mall.utils.BaseResponseObject;
import com.eltetec.mall.utils.OkhttpUtils.CallBackUtil;
import com.eltetec.mall.utils.OkhttpUtils.OkhttpUtil;
import com.gartavio.gartavio_business.Base.QWConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AuthQRLoginActivity extends Activity {
    private ImageView auth_back_iv;
    private TextView confirm_tv;
    private TextView cancel_tv;
    private TextView confirm_iv;
    /**
     * Read once in onCreate and shared by every click handler; it is null when the Intent carries
     * no "qrid" extra.
     */
    private String qrid;
    private String token;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authlogin);
        this.qrid = getIntent().getStringExtra("qrid");
        // Nothing checks the token; whatever the extra holds, null included, is sent with both
        // requests.
        this.token = getIntent().getStringExtra("token");
        initView();
    }

    private void initView() {
        this.auth_back_iv = findViewById(R.id.auth_back_iv);
        this.confirm_tv = findViewById(R.id.confirm_tv);
        this.cancel_tv = findViewById(R.id.cancel_tv);
        this.confirm_iv = findViewById(R.id.confirm_iv);
        // The prompt embeds the app_name string resource, so it follows whatever name the build
        // defines.
        this.confirm_iv.setText("您确认要登录" + getResources().getString(R.string.app_name) + "嘛?");
        this.auth_back_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelQRLogin(qrid);
            }
        });
        this.confirm_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the confirm path checks qrid; the cancel paths send it as is, even when
                // empty or null.
                if (TextUtils.isEmpty(qrid)) {
                    Toast.makeText(AuthQRLoginActivity.this, "令牌失效,请返回重试", Toast.LENGTH_SHORT).show();
                } else {
                    towCodeLoginSuccess(qrid);
                }
            }
        });
        this.cancel_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelQRLogin(qrid);
            }
        });
    }

    /**
     * Finishes only when the parsed return_code equals QWConstants.SUCCESS; a network failure or
     * any other code shows a toast and keeps the screen open.
     */
    private void towCodeLoginSuccess(String qrid) {
        Map<String, String> params = new HashMap<>();
        params.put("key", qrid);
        params.put("token", this.token);
        OkhttpUtil.okHttpGet("https://m.mall.example/h5web/towCodeLoginSuccess", params, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                Toast.makeText(AuthQRLoginActivity.this, "授权登录失败,请重新扫描", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(String response) {
                if (new Gson().fromJson(response, BaseResponseObject.class).getReturn_code().equals(QWConstants.SUCCESS)) {
                    Toast.makeText(AuthQRLoginActivity.this, "授权登录成功", Toast.LENGTH_SHORT).show();
                    AuthQRLoginActivity.this.finish();
                    return;
                }
                Toast.makeText(AuthQRLoginActivity.this, "授权登录失败,请重新扫描", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both callbacks finish the activity, so closing waits for the request to end but not for it
     * to succeed.
     */
    private void cancelQRLogin(String qrid) {
        Map<String, String> params = new HashMap<>();
        params.put("key", qrid);
        params.put("token", this.token);
        OkhttpUtil.okHttpGet("https://m.mall.example/h5web/cancelQRLogin", params, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                AuthQRLoginActivity.this.finish();
            }

            public void onResponse(String response) {
                AuthQRLoginActivity.this.finish();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. It sends the cancel request instead of closing right
        // away.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys are reported as unhandled without calling the superclass.
            return false;
        }
        cancelQRLogin(this.qrid);
        // Consuming the back key keeps the activity open until cancelQRLogin's callback finishes
        // it.
        return true;
    }
}
