// Stand-in for the Umeng share SDK's com.umeng.socialize.weixin.view.WXCallbackActivity (not served by
// any registry): the Activity that the app's WeChat callback activity (wxapi.WXEntryActivity) extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
