/*
 * Receives WeChat's answers for this app. A payment answer is passed to MainActivity as the text
 * extra "pay_state", and the activity finishes after every answer.
 */
package com.eltetec.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltetec.mall.MainActivity;
import com.eltetec.mall.utils.KeyConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads WX_APP_ID when created, so any app id the web page set before paying is the one
        // used.
        api = WXAPIFactory.createWXAPI(this, KeyConstants.WX_APP_ID);
        // handleIntent dispatches the incoming answer to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent once the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 支付结果交给 MainActivity 回调 H5 的 payResult
            Intent intent = new Intent(this, MainActivity.class);
            // errCode as text; in WeChat's scheme, 0 means paid, -1 an error, -2 a cancel.
            intent.putExtra("pay_state", String.valueOf(resp.errCode));
            startActivity(intent);
        }
        // Runs for every answer type, not just payments, so the activity never stays open.
        finish();
    }
}
