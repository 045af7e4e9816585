/*
 * Launch screen that gates entry on accepting the service agreement. A non-empty stored service
 * flag goes straight to goMain. Otherwise StartAlertView is shown in a dialog where the user can
 * read the agreement, exit, or accept. Accepting stores the flag and calls goMain. goMain waits
 * two seconds, then opens GuideActivity if the stored version differs from the current version
 * name, or MainActivity if not, and finishes.
 */
package com.eltetec.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gartavio.gartavio_common.utils.AppUtils;
import com.eltetec.mall.utils.KeyConstants;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.gartavio.gartavio_common.utils.QWDialogUtil;

public class StartActivity extends Activity {

    /**
     * Kept so onDestroy can dismiss it; otherwise the dialog's window would outlive the finishing
     * activity.
     */
    private Dialog serviceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Any non-empty stored value means the service agreement was accepted; knowClickListener
        // stores "1".
        if (QWStorage.getStringValue(this, KeyConstants.STORAGE_KEY_SERVICE,"").length()>0){
            goMain();
        }else {
            StartAlertView startAlertView = new StartAlertView(this);
            startAlertView.setServiceClickListener(new StartAlertView.ServiceClickListener() {
                @Override
                public void knowExitClickListener() {
                   finish();
                }

                @Override
                public void lookServiceClickListener() {
                    Intent webViewIntent = new Intent(StartActivity.this, ServiceActivity.class);
                    // Opens the agreement on top; this activity and its dialog stay in place
                    // underneath.
                    startActivity(webViewIntent);
                }

                @Override
                public void knowClickListener() {
                    // Stored before goMain, so later launches skip the dialog.
                    QWStorage.putStringValue(StartActivity.this, KeyConstants.STORAGE_KEY_SERVICE,"1");
                    goMain();
                }
            });
            serviceDialog = QWDialogUtil.showDialogWithAlertView(this, startAlertView);
            serviceDialog.show();
        }
    }

    private void goMain(){
        // The delayed task already runs on the main looper, so the runOnUiThread inside it runs
        // its block at once.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            runOnUiThread(() -> {
                // 已退出或已跳转（返回键、重复点击同意）时不再跳转
                if (isFinishing()) return;
                Intent intent;
                // A missing key defaults to "", so a first run goes to GuideActivity as long as
                // the version name is non-empty.
                if (!QWStorage.getStringValue(this, KeyConstants.STORAGE_KEY_VERSION,"").equals(AppUtils.getVersionName(this))){
                    intent = new Intent(StartActivity.this,GuideActivity.class);
                }else {
                    intent = new Intent(StartActivity.this,MainActivity.class);
                }
                startActivity(intent);
                finish();
            });
        },2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the flag was already stored, because the dialog was never created.
        if (serviceDialog != null) serviceDialog.dismiss();
    }
}
