/*
 * Receives WeChat SDK callbacks for login authorization and for sharing, and exchanges a login
 * authorization code for an access token before handing off to MainActivity. The IWXAPI handle
 * created in onCreate routes both the launching intent and any later intent to onResp. A
 * successful SendAuth response passes its code to getAccessToken. That method's HTTP callback then
 * either shows the error and closes, or starts MainActivity with the token data as JSON and
 * closes. A share result, or a failed or cancelled authorization, closes the activity at once.
 */
package com.eltetec.mall.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltetec.mall.MainActivity;
import com.eltetec.mall.WeChatEntryModel;
import com.gartavio.gartavio_common.utils.AppUtils;
import com.eltetec.mall.utils.KeyConstants;
import com.eltetec.mall.utils.OkhttpUtils.CallBackUtil;
import com.eltetec.mall.utils.OkhttpUtils.OkhttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation adjustment runs before super.onCreate, and only on API 26 or later when
        // AppUtils reports the window as translucent or floating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                AppUtils.isTranslucentOrFloating(this)) {
            AppUtils.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // api must be set here before onNewIntent can run, because onNewIntent dereferences it
        // without a null check.
        api = WXAPIFactory.createWXAPI(this, KeyConstants.WX_APP_ID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) { //登录授权
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) { //取消或拒绝授权
                finish();
                return;
            }
            String code = ((SendAuth.Resp) resp).code;
            getAccessToken(code);
        } else if (resp instanceof SendMessageToWX.Resp) { //分享
            // Response types other than auth and share reach neither branch, so the activity stays
            // open for them.
            finish();
        }
    }

    public void getAccessToken(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", KeyConstants.WX_APP_ID);
        params.put("secret", KeyConstants.WX_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        OkhttpUtil.okHttpGet("https://api.weixin.qq.com/sns/oauth2/access_token", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(WXEntryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(String response) {
                WeChatEntryModel weChatEntryModel = new Gson().fromJson(response, WeChatEntryModel.class);
                if (TextUtils.isEmpty(weChatEntryModel.getAccess_token())) { //错误返回，如code无效
                    Toast.makeText(WXEntryActivity.this, weChatEntryModel.getErrmsg(), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The JSON handed to MainActivity has two keys, access_token and openid, and
                // openid is filled from getUnionid().
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("access_token", weChatEntryModel.getAccess_token());
                paramsMap.put("openid", weChatEntryModel.getUnionid());
                Gson gson = new Gson();
                String json = gson.toJson(paramsMap);
                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                // The extra key "WXEntryActivity" carries that JSON and wx_login_tpye is set to
                // "success"; both are set only on this success path.
                intent.putExtra("WXEntryActivity", json);
                intent.putExtra("wx_login_tpye", "success");
                WXEntryActivity.this.startActivity(intent);
                finish();
            }
        });

    }
}
