/*
 * Hosts the mall's mobile web pages in a single WebView and connects them to native login,
 * payment, sharing, photo picking, QR scanning and image saving. Page JavaScript calls in through
 * the JavaScriptObject bridge, which acts only while the current page is on the shop host. Results
 * go back to the page either by loading a javascript: URL that calls a page function, or by
 * navigating to a result page. MyWebViewClient routes every navigation itself, with the Alipay H5
 * interceptor, WeChat pay links and the scanner page handled before normal loading. Fields such as
 * mUmWeb, tokenStr, the upload callbacks and shopPage carry state between a request and its later
 * callback.
 */
package com.eltetec.mall;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.eltetec.mall.utils.AndroidUtils;
import com.eltetec.mall.utils.CustomHelper;
import com.eltetec.mall.utils.ImageUtils;
import com.gartavio.gartavio_business.Utils.JSONUtil;
import com.eltetec.mall.utils.KeyConstants;
import com.eltetec.mall.utils.MyWebView;
import com.eltetec.mall.utils.OkhttpUtils.CallBackUtil;
import com.eltetec.mall.utils.OkhttpUtils.OkhttpUtil;
import com.eltetec.mall.utils.PayResult;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.eltetec.mall.utils.UpdateVersion;
import com.eltetec.mall.utils.WeChatModel;
import com.gartavio.gartavio_business.Base.QWConstants;
import com.gartavio.gartavio_business.Utils.JSONModel;
import com.tencent.connect.UnionInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Extends the photo-picking base activity so that takeSuccess, takeCancel and takeFail receive the
 * image chosen for a web page's file input.
 */
public class MainActivity extends TakePhotoActivity {
    private MyWebView webView;

    /**
     * Set by the first Back press on the last history entry and cleared 3000 ms later, so only a
     * second press inside that window finishes the activity.
     */
    private boolean doubleBack = false;

    private AlertView checkVersionAlertView;
    private boolean checkVersionAlertViewCancelable;

    /**
     * Registered with the WebView under the name "android", so page scripts reach its methods as
     * android.methodName(...).
     */
    private JavaScriptObject jsobject;

    private static final String TAG = "MainActivity";

    /**
     * Reused by toJavaScript for each login callback and cleared at its start, so keys from an
     * earlier call never leak into the next JSON.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Assigned in onCreate before the update check, which receives it as its context.
     */
    private static MainActivity INSTANCE = null;
    //文件选择回调
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Holds the pending file-chooser callback between the chooser request and the photo result. At
     * most one of this and mUploadMsg is answered per pick, and each is nulled once answered so it
     * never receives a second value.
     */
    private ValueCallback<Uri[]> mUploadMsg5;
    /**
     * Built from the inflated root view in onCreate, before any chooser can open, because every
     * chooser path calls onClick on it.
     */
    private CustomHelper customHelper;

    private Tencent mTencent; // qq sdk

    /**
     * Filled only by the page through getLoginInfo; tokenStr is later sent with the QR login
     * request.
     */
    private String userNameStr;
    private String pwdStr;
    private String tokenStr;

    /**
     * Set to the last URL routed through shouldOverrideUrlLoading; initialised to the shop base
     * address in initView.
     */
    private String referer;

    /**
     * True from the moment a navigation to the Alipay mobile client host is seen until the H5 pay
     * result arrives. While it is set, onLoadResource records the current page so a failed payment
     * can return to it. Next to it, shopPage is volatile because bridge methods read it off the UI
     * thread while the WebView client writes it.
     */
    private boolean isAlipayUrl = false;

    // 当前页面属于商城站点时才响应JS调用，外部页面不能调用原生接口
    private volatile boolean shopPage = true;

    /**
     * Loads the layout, then creates the QQ SDK instance and the photo helper before initView,
     * since the bridge and chooser callbacks use both; the version check runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        setContentView(view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTencent = Tencent.createInstance(KeyConstants.QQ_APP_ID, this);
        INSTANCE = this;
        customHelper = CustomHelper.of(view);
        initView();
        //检查版本升级
        new UpdateVersion(INSTANCE).update();
    }

    /**
     * 获取QQ unionid，成功后回调给H5
     *
     * @param access_token
     * @param expiresIn
     */
    private void getUnionId(final String access_token, String expiresIn) {
        // Passes the token from the QQ login response to the SDK, then asks for the unionid. On
        // success the page receives JSON whose "openid" key carries the unionid, alongside the
        // access token.
        mTencent.setAccessToken(access_token, expiresIn);

        final IUiListener qqShareListener = new IUiListener() {
            @Override
            public void onError(final UiError uiError) {
                Toast.makeText(MainActivity.this, "onError", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(final Object result) {
                if (result != null) {
                    try {
                        // The result is cast straight to a JSONObject; a different type or a
                        // missing "unionid" lands in the catch and shows the same "no unionid"
                        // toast as a null result.
                        JSONObject jsonObject = (JSONObject) result;
                        String unionid = jsonObject.getString("unionid");
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("openid", unionid);
                        paramsMap.put("access_token", access_token);
                        Gson gson = new Gson();
                        String json = gson.toJson(paramsMap);
                        QQLoginSuccessParameter(json);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "no unionid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "no unionid", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "onCancel", Toast.LENGTH_LONG).show();
            }
        };
        UnionInfo unionInfo = new UnionInfo(this, mTencent.getQQToken());
        unionInfo.getUnionId(qqShareListener);
    }

    /**
     * 授权回调
     */
    private IUiListener listener = new IUiListener() {
        // Receives the QQ login response from Tencent.onActivityResultData. A ret of 0 starts the
        // unionid lookup; any other ret is shown with its message, and a cancel is ignored.
        @Override
        public void onComplete(Object o) {
            // Calls toString on the response before checking it, so the empty-text check covers an
            // empty response but not a null object.
            if (TextUtils.isEmpty(o.toString())) {
                Toast.makeText(MainActivity.this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            QQAuthModel model = JSONModel.parseModel(o.toString(), QQAuthModel.class);
            if (model.getRet() == 0) {
                getUnionId(model.getAccess_token(), String.valueOf(model.getExpires_in()));
            } else {
                Toast.makeText(MainActivity.this, model.getMsg() + "(" + model.getRet() + ")", Toast.LENGTH_SHORT).show();
            }
            Log.i("QQAuth", o.toString());

        }

        @Override
        public void onError(UiError uiError) {
            Log.i("QQAuth", uiError.errorDetail);
            Toast.makeText(MainActivity.this, uiError.errorMessage + "(" + uiError.errorCode + ")", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 支付宝支付结果处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Takes a result map in msg.obj and treats only the status "9000" as success. The WebView
        // then loads the configured success page, and every other status loads the failure page.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult result = new PayResult((Map) msg.obj);
            result.getResult();
            if (TextUtils.equals(result.getResultStatus(), "9000")) {
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                webView.loadUrl(KeyConstants.PAY_SUCCESS_URL);
            } else {
                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                webView.loadUrl(KeyConstants.PAY_FAILED_URL);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Configures the WebView, installs the bridge and both clients, then loads the first page. The
     * registration page with regType=2 opens when the launching intent has jumpType "1"; otherwise
     * the shop home page opens.
     */
    private void initView() {
        webView = findViewById(R.id.wv_main);
        // javascript回调类
        jsobject = new JavaScriptObject(this);
        WebSettings webSettings = webView.getSettings();
        String oldUserAgent = webSettings.getUserAgentString();
        // 给User-Agent添加标识（用于判断H5页面是否是web浏览器）
        webSettings.setUserAgentString(oldUserAgent + "qst-android");
        //设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(true); // 显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(true); // 保存密码
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false); // 不设置可能会加载不出图片

        //安卓Lollipop(5.0) http与https混合问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets secure pages load some insecure sub-resources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.getSettings().setDisplayZoomControls(false);


        // JS 回调
        webView.addJavascriptInterface(jsobject, "android");
        referer = "https://m.shop.example/";
        webView.setWebChromeClient(new MyChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        if ("1".equals(getIntent().getStringExtra("jumpType"))) {
            webView.loadUrl("https://m.shop.example/h5/reg?regType=2");
        } else {
            webView.loadUrl("https://m.shop.example/");
        }
        // Logs the home address even when the registration page was loaded.
        Log.e("加载地址:", "https://m.shop.example/");

        // 用于处理长按图片
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits are handled. An image whose extra contains "http" is consumed
                // with no action. Any other image source is treated as inline base64 data and
                // decoded off the UI thread, because decoding and writing the file can be slow.
                WebView.HitTestResult result = webView.getHitTestResult();
                int type = result.getType();

                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String data = result.getExtra();
                    if (data.contains("http") || data.contains("https")) {
                        return true;
                    } else {
                        // base64 图片，在子线程保存到相册
                        new Thread(() -> saveImage(data)).start();
                    }
                }
                // Returning false for non-image hits and inline images lets the default long-press
                // handling run as well.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the QQ and share SDKs first, so their own request codes are
        // handled whatever else this method does.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The scanner returns its text in the "result" extra. Text containing "QRid" is a QR
        // login: "QRid=123" splits into two parts and sends "123" to towCodeLogin, while a value
        // containing another '=' gives three parts and the format toast. Other text is opened as a
        // page only when its identify parameter equals "qst" and it points at the shop host.
        if (resultCode == QWConstants.REQUEST_CODE_QRCODE_SUCCESS) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                if (result.contains("QRid")) {
                    //切割字符串，qrid=1231231
                    String[] split = result.split("=");
                    if (split.length == 2) {
                        towCodeLogin(split[1]);//二维码登录接口
                    } else {
                        Toast.makeText(this, "二维码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {//扫码支付页面
                    List<String> uriKeyParams = getUriKeyParams(result);
                    List<String> uriValueParams = getUriValueParams(result);
                    if (uriKeyParams != null) {
                        String identify = "";
                        // Keys and values come from two parallel lists built with the same filter,
                        // so index i in one matches index i in the other; when a key repeats, the
                        // last value wins.
                        for (int i = 0; i < uriKeyParams.size(); i++) {
                            if (uriKeyParams.get(i).equals("identify")) {
                                identify = uriValueParams.get(i);
                            }

                        }
                        if ("qst".equals(identify) && isShopUrl(result)) {
                            webView.loadUrl(result);

                        } else {
                            Toast.makeText(this, "二维码格式不正确", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(this, "二维码格式不正确", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's references to this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 判断地址是否属于商城站点
     */
    private static boolean isShopUrl(String url) {
        // Compares only scheme and host, ignoring case, so any path or query on the shop host
        // matches, but http instead of https or a sub-domain does not. A URL with no scheme or
        // host makes equalsIgnoreCase return false.
        Uri uri = Uri.parse(url);
        Uri shop = Uri.parse("https://m.shop.example/");
        return shop.getScheme().equalsIgnoreCase(uri.getScheme())
                && shop.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, a\b'c becomes a\\b\'c, which stays a single argument
        // inside the single-quoted JS call. Null is returned unchanged.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 微信登录自动填充回调函数
     *
     * @param code
     */
    private void WXLoginSuccessParameter(String code) {
        /*
        @api {JS}  WXLoginSuccessParameter(code) 微信登录成功回调接口
        @apiGroup 外链登录
        @apiParam {string} code 微信登录成功后返回的登录验证码
        @apiSuccessExample {JSON} Return-Example:
        */
        String url = "javascript:WXLoginSuccessParameter('" + escapeJsString(code) + "')";
        // Runs the page's WXLoginSuccessParameter function with the escaped WeChat code;
        // onNewIntent is the caller.
        Log.e(TAG, "WXLoginSuccessParameter");
        webView.loadUrl(url);
    }

    /**
     * QQ登录
     *
     * @param code
     */
    private void QQLoginSuccessParameter(String code) {
        /*
        @api {JS}  QQLoginSuccessParameter(code) QQ登录成功回调接口
        @apiGroup 外链登录
        @apiParam {string} code QQ登录成功后返回的登录验证码
        @apiSuccessExample {JSON} Return-Example:
        */
        String url = "javascript:QQLoginSuccessParameter('" + code + "')";
        // Passes the JSON from getUnionId to the page's QQLoginSuccessParameter function inside
        // single quotes; Gson output uses double quotes for its strings.
        Log.e(TAG, "QQLoginSuccessParameter");
        webView.loadUrl(url);
    }

    /**
     * umeng 新浪微博分享
     *
     * @param mMedia
     */
    private void shareSina(SHARE_MEDIA mMedia, ShareDataModel shareDataModel) {
        // Weibo sharing sends an image plus text made of the title followed directly by the image
        // URL, instead of the web card that share() uses.
        UMImage umImage = new UMImage(this, shareDataModel.getImageUrl());
        new ShareAction(this)
                .setPlatform(mMedia)
                .setCallback(umShareListener)
                .withMedias(umImage)
                .withText(shareDataModel.getTitle() + shareDataModel.getImageUrl())
                .share();
    }

    /**
     * umeng 分享
     */
    private void share(SHARE_MEDIA mMedis) {
        // Sends the card held in mUmWeb, so showWithShare must have built it first;
        // shareUMFunction does that for every index except 5.
        new ShareAction(this).setPlatform(mMedis)
                .setCallback(umShareListener)
                .withMedia(mUmWeb)
                .share();
    }

    /**
     * Reports only the outcome as a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Card for the most recent share request, replaced on each showWithShare call.
     */
    private UMWeb mUmWeb;

    /**
     * Builds the share card from the page's data. When no image URL is given, the app launcher
     * icon becomes the thumbnail.
     */
    public void showWithShare(ShareDataModel shareDataModel) {
        UMImage umImage;
        if (!TextUtils.isEmpty(shareDataModel.getImageUrl())) {
            umImage = new UMImage(this, shareDataModel.getImageUrl());
        } else {
            umImage = new UMImage(this, R.mipmap.app_launcher);
        }
        mUmWeb = new UMWeb(shareDataModel.getUrl());
        mUmWeb.setTitle(shareDataModel.getTitle());//标题
        mUmWeb.setThumb(umImage);  //缩略图
        mUmWeb.setDescription(shareDataModel.getDesc());//描述
    }

    /**
     * @param wechatMap qq、微信包装JS
     * @param source    来源
     */
    private void toJavaScript(Map<String, String> wechatMap, String source) {
        // Sends social-login data to the page's appLoginCb as Gson JSON inside single quotes. The
        // uid is written under both "uid" and "unionid", and source is passed through as given.
        params.clear();
        String uid = wechatMap.get("uid");
        String name = wechatMap.get("name");
        String gender = wechatMap.get("gender");
        String iconurl = wechatMap.get("iconurl");
        params.put("uid", uid);
        params.put("unionid",uid);
        params.put("name", name);
        params.put("gender", gender);
        params.put("iconurl", iconurl);
        params.put("source", source);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String url = "javascript:appLoginCb('" + json + "')";
        Log.e(TAG, "appLoginCb: " + json);
        webView.loadUrl(url);
    }

    /**
     * Called when the activity is brought back by the pay or WeChat login screens. setIntent makes
     * the later getIntent calls read the new extras. "pay_state" takes priority, and the login
     * code is read from the "WXEntryActivity" extra only when "wx_login_tpye" is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String payState = intent.getStringExtra("pay_state");
        String wxLoginType = getIntent().getStringExtra("wx_login_tpye");
        if (payState != null) {
            payResult(payState);
        } else if (wxLoginType != null) {
            WXLoginSuccessParameter(getIntent().getStringExtra("WXEntryActivity"));
        }
    }

    /**
     * 会员支付结果自动回调函数
     *
     * @param outTradeNo
     */
    public void payResult(String outTradeNo) {
        /*
        @api {JS} payResult(out_trade_no) 在app微信支付，支付结束后app回调参数给前端页面
        @apiGroup 会员支付
        @apiParam {string} out_trade_no 商户订单号，应与统一下单接口中传递的参数一致
        @apiSuccessExample {JSON} Return-Example:
        */
        String url = "javascript:payResult('" + escapeJsString(outTradeNo) + "')";
        // Runs the page's payResult function with the escaped order number so the page can check
        // the payment.
        Log.e(TAG, "payResult: " + outTradeNo);
        webView.loadUrl(url);
    }

    /**
     * 设置app字体，使其不受系统字体影响
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so the font scale stays at its
        // default whatever the system text size is set to.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 双击退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only on the first page does the two-press exit
        // apply, and any Back press is consumed so the system never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (doubleBack) {
                    MainActivity.this.finish();
                } else {
                    Toast.makeText(MainActivity.this, "再次点击返回键退出",
                            Toast.LENGTH_SHORT).show();
                    doubleBack = true;
                    webView.postDelayed(new Runnable() {
                        // 定时器任务运行在主线程中
                        @Override
                        public void run() {
                            doubleBack = false;
                        }
                    }, 3000);
                }
            }
            return true;
        }
        return false;
    }


    //主要获取回调url
    public class MyWebViewClient extends WebViewClient {
        /**
         * Returns true in every case, so the WebView never loads a URL by itself and all
         * navigation goes through the branches below. The Alipay interceptor runs first. A URL it
         * does not take, that is not the scanner page and not a WeChat pay link, is loaded once
         * plainly and then again further down with a Referer header, and that second load updates
         * referer and shopPage.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("pay_url", url);
            if (url.startsWith("https://mclient.alipay.com")) {
                isAlipayUrl = true;
            }
            //通过该方法获得支付宝H5支付SDK交易结果
            PayTask task = new PayTask(MainActivity.this);
            final boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(H5PayResultModel result) {
                    // The pay callback can arrive off the UI thread, so the WebView work is posted
                    // with runOnUiThread. Code "9000" opens the return URL. Otherwise the page
                    // saved by onLoadResource is opened, or the history steps back one page when
                    // nothing was saved; if there is no history, nothing moves.
                    final String returnUrl = result.getReturnUrl();
                    final String code = result.getResultCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isAlipayUrl = false;
                            if (code != null && code.equals("9000")) {
                                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG)
                                        .show();
                                webView.loadUrl(returnUrl);
                            } else {
                                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG)
                                        .show();
                                if (webView.canGoBack()) {
                                    String pay_url = QWStorage.getStringValue(MainActivity.this, "alipaybeforeUrl", "");
                                    if (!TextUtils.isEmpty(pay_url)) {
                                        webView.loadUrl(pay_url);
                                    } else {
                                        webView.goBack();
                                    }
                                }
                            }
                        }
                    });
                }
            });
            if (!isIntercepted && !url.contains("qst_MSCodeScanner.do") && !url.startsWith("weixin://wap/pay?")) {
                view.loadUrl(url);
            }

            // For WeChat's pay host, the shop base address is URL-encoded and appended as
            // redirect_url. Only the Referer-header load below sees the changed URL.
            if (url.startsWith("https://wx.tenpay.com")) {
                String refererWx = "";
                try {
                    refererWx = URLEncoder.encode("https://m.shop.example/", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 由下方带Referer的加载打开，保留redirect_url
                url += "&redirect_url=" + refererWx;
            }
            //扫一扫登录
            if (url.contains("qst_MSCodeScanner.do")) {
                // Opens the scanner; its result returns through onActivityResult with the
                // scanner's success result code.
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 1000);
            }
            //微信支付地址跳转到微信
            if (url.startsWith("weixin://wap/pay?")) {
                // WeChat pay links are handed to the installed app. Without an app that handles
                // them, a toast is shown, and the link is never loaded in the WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            if (!isIntercepted && !url.contains("qst_MSCodeScanner.do")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://m.shop.example/");
                view.loadUrl(url, extraHeaders);
                referer = url;
                shopPage = isShopUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error, so such pages never show.
            handler.cancel();
            Log.d(TAG, "onReceivedSslError: ");
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // While an Alipay payment is in progress, each resource load stores the page currently
            // shown, so the stored value is the last page before the pay result.
            Log.d(TAG, "onLoadResource: " + view.getUrl());
            if (isAlipayUrl) {
                QWStorage.putStringValue(MainActivity.this, "alipaybeforeUrl", view.getUrl());
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recomputed at every page start, including loads that bypass shouldOverrideUrlLoading
            // such as the first load, so the bridge gate follows the page actually shown.
            shopPage = isShopUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Each chooser entry point stores its callback and opens the photo helper with the same
     * arguments. The API 21+ form fills mUploadMsg5, and the older forms fill mUploadMsg.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the callback will be answered later, through
            // takeSuccess, takeCancel or takeFail.
            mUploadMsg5 = filePathCallback;
            customHelper.onClick(getTakePhoto(), 1, 1);
            return true;
        }

        //For Android 3.0+
        public void openFileChooser(ValueCallback valueCallback) {
            mUploadMsg = valueCallback;
            customHelper.onClick(getTakePhoto(), 1, 1);
        }

        //For Android 3.0+
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMsg = valueCallback;
            customHelper.onClick(getTakePhoto(), 1, 1);
        }

        //For Android 4.1
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMsg = valueCallback;
            customHelper.onClick(getTakePhoto(), 1, 1);
        }
    }

    /**
     * Uses only the first picked image and turns its original file path into a content Uri.
     * mUploadMsg5 is answered before mUploadMsg, and the answered callback is cleared.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImages().get(0);
        String path = image.getOriginalPath();
        Uri uri = AndroidUtils.getImageContentUri(MainActivity.this, new File(path));
        if (mUploadMsg5 != null) {
            Uri[] uris = new Uri[1];
            uris[0] = uri;
            mUploadMsg5.onReceiveValue(uris);
            mUploadMsg5 = null;
        } else if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsg5 != null) {
            mUploadMsg5.onReceiveValue(null);
            mUploadMsg5 = null;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure is reported to the page the same way as cancel, with a null value and the
        // callback cleared.
        super.takeFail(result, msg);
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsg5 != null) {
            mUploadMsg5.onReceiveValue(null);
            mUploadMsg5 = null;
        }
    }


    /**
     * Every bridge method first checks shopPage and returns silently when the current page is not
     * on the shop host. The check is read fresh on each call because bridge calls run on a WebView
     * worker thread.
     */
    @SuppressLint("JavascriptInterface")
    public class JavaScriptObject {
        private MainActivity web;

        public JavaScriptObject(MainActivity mContext) {
            web = mContext;
        }

        @JavascriptInterface
        public void thirdQQLogin(){
            if (!shopPage) return;
            // The login result comes back through onActivityResult to the listener field.
            mTencent.login(MainActivity.this, "get_simple_userinfo", listener);
        }

        @JavascriptInterface
        public void thirdWXLogin(){
            if (!shopPage) return;
            // Asks WeChat for user-info scope with a fixed state value. The result returns to this
            // activity through onNewIntent with the "wx_login_tpye" and "WXEntryActivity" extras.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "qst_wechat_login_state";
            final IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, KeyConstants.WX_APP_ID, true);
            api.sendReq(req);
        }

        //js接口获取base64对象
        @JavascriptInterface
        public void getH5ImgeBase64Url(String baseImg) {
            if (!shopPage) return;
            //错误拦截
            if (TextUtils.isEmpty(baseImg)) {
                Toast.makeText(MainActivity.this, "imageUrl is null", Toast.LENGTH_SHORT).show();
                return;
            }
            // Decodes the page's base64 text and saves it through ImageUtils; only an empty string
            // is rejected here.
            Bitmap bitmap = ImageUtils.base64ToPicture(baseImg);
            ImageUtils.savePictureToAlbum(MainActivity.this, bitmap);
        }

        @JavascriptInterface
        public void weixinPayFunction(String payJson) {
            if (!shopPage) return;
            Log.i("==Pay==>", "weixinPayFunction: " + payJson);
            // Parses the page's pay JSON and overwrites the shared KeyConstants.WX_APP_ID with its
            // appid. Later WeChat login requests in this process therefore use the most recent pay
            // appid.
            WeChatModel weChatModel = new Gson().fromJson(payJson, WeChatModel.class);
            KeyConstants.WX_APP_ID = weChatModel.getAppid();
            IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, weChatModel.getAppid());
            api.registerApp(KeyConstants.WX_APP_ID);
            PayReq payReq = new PayReq();
            payReq.appId = weChatModel.getAppid();
            payReq.partnerId = weChatModel.getMch_id();
            payReq.prepayId = weChatModel.getPrepay_id();
            payReq.packageValue = weChatModel.getPackageValue();
            payReq.nonceStr = weChatModel.getNonce_str();
            payReq.timeStamp = weChatModel.getTimeStamp();
            payReq.sign = weChatModel.getSign();
            api.sendReq(payReq);
        }


        @JavascriptInterface
        public void shareUMFunction(int index, String json) {
            if (!shopPage) return;
            if (TextUtils.isEmpty(json)) {
                Toast.makeText(MainActivity.this, "shareDataJson is null", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Index 1 to 4 sends the web card built by showWithShare, and 5 sends the Weibo
                // image-and-text share. Each index first checks that its app is installed. Any
                // other index builds the card and shares nothing.
                ShareDataModel shareDataModel = JSONModel.parseModel(json, ShareDataModel.class);
                shareDataModel.setSharePlatform(index);
                if(index != 5){
                    showWithShare(shareDataModel);
                }

                switch (index) {
                    case 1://QQ好友
                        if (UMShareAPI.get(MainActivity.this).isInstall(MainActivity.this, SHARE_MEDIA.QQ)) {
                            share(SHARE_MEDIA.QQ);
                        } else {
                            Toast.makeText(MainActivity.this, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2://QQ空间
                        if (UMShareAPI.get(MainActivity.this).isInstall(MainActivity.this, SHARE_MEDIA.QZONE)) {
                            share(SHARE_MEDIA.QZONE);
                        } else {
                            Toast.makeText(MainActivity.this, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3://微信好友
                        if (UMShareAPI.get(MainActivity.this).isInstall(MainActivity.this, SHARE_MEDIA.WEIXIN)) {
                            share(SHARE_MEDIA.WEIXIN);
                        } else {
                            Toast.makeText(MainActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4://朋友圈
                        if (UMShareAPI.get(MainActivity.this).isInstall(MainActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            Toast.makeText(MainActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5://新浪微博
                        if (UMShareAPI.get(MainActivity.this).isInstall(MainActivity.this, SHARE_MEDIA.SINA)) {
                            shareSina(SHARE_MEDIA.SINA, shareDataModel);
                        } else {
                            Toast.makeText(MainActivity.this, "请安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }


        /**
         * 获取本地登陆信息
         *
         * @param userName 用户名
         * @param pwd      密码
         */
        @JavascriptInterface
        public void getLoginInfo(String userName, String pwd, String token) {
            // Stores the credentials in activity fields; only the token is read elsewhere, by
            // towCodeLogin.
            if (!shopPage) return;
            userNameStr = userName;
            pwdStr = pwd;
            tokenStr = token;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Sends the scanned QR id as "key" together with the token saved by getLoginInfo. A
     * return_code equal to the success constant opens the confirm screen with both values, and
     * anything else shows the server's message.
     */
    public void towCodeLogin(final String qrid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("key", qrid);
        param.put("token", tokenStr);
        OkhttpUtil.okHttpGet("https://m.shop.example/h5web/towCodeLogin", param, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MainActivity.this, "towCodeLogin接口异常,请重新扫描", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                // The response is read as a map, and both return_code and, on failure, message are
                // dereferenced directly.
                Map<?, ?> map = JSONUtil.jsonToMap(response);
                if (map.get("return_code").equals(QWConstants.SUCCESS)) {
                    Intent intent = new Intent(MainActivity.this, AuthQRLoginActivity.class);
                    intent.putExtra("qrid", qrid);
                    intent.putExtra("token", tokenStr);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, map.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Collects keys in order from the still-encoded query string. "identify=qst&x=1" yields
     * [identify, x]. A part without '=' or with two '=', such as "a=b=c", is skipped, and
     * getUriValueParams applies the same filter so indexes stay aligned.
     */
    private List<String> getUriKeyParams(String paramsUrl) {
        List<String> results = new ArrayList<>();
        Uri uri = Uri.parse(paramsUrl);
        String queryString = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(queryString)) {
            String[] parameters = queryString.split("&");
            for (String parameter : parameters) {
                String[] keyValue = parameter.split("=");
                if (keyValue != null && keyValue.length == 2) {
                    Log.e("qst", "=key= " + keyValue[0] + " =value= " + keyValue[1]);
                    results.add(keyValue[0]);
                }
            }
        }
        return results;
    }

    /**
     * Returns the values paired with getUriKeyParams, left URL-encoded: "identify=qst&x=1" yields
     * [qst, 1].
     */
    private List<String> getUriValueParams(String paramsUrl) {
        List<String> results = new ArrayList<>();
        Uri uri = Uri.parse(paramsUrl);
        String queryString = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(queryString)) {
            String[] parameters = queryString.split("&");
            for (String parameter : parameters) {
                String[] keyValue = parameter.split("=");
                if (keyValue != null && keyValue.length == 2) {
                    Log.e("qst", "=key= " + keyValue[0] + " =value= " + keyValue[1]);
                    results.add(keyValue[1]);
                }
            }
        }
        return results;
    }


    /**
     * Runs on the long-press worker thread, so every toast is posted to the UI thread. The file
     * name is the current time as fourteen digits from year to second plus ".jpg", so two saves in
     * the same second target the same file name.
     */
    public void saveImage(String data) {
        try {
            Bitmap bitmap = webData2bitmap(data);
            if (bitmap == null) {
                runOnUiThread(() -> Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show());

            } else {
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String fileName = sf.format(new Date()) + ".jpg";
                save2Album(bitmap, fileName);
            }
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into the media store with the title "Title" and returns the resulting
     * Uri; the JPEG bytes written to the local stream are not passed on.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Expects "prefix,payload" text and base64-decodes only the part after the first comma. Text
     * without a comma throws an ArrayIndexOutOfBoundsException, which saveImage catches.
     * Undecodable image bytes make decodeByteArray return null.
     */
    public Bitmap webData2bitmap(String data) {
        String[] dataArrary = data.split(",");
        byte[] bitmapBtyes = Base64.decode(dataArrary[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapBtyes, 0, bitmapBtyes.length);
    }

    /**
     * Writes a full-quality JPEG into the public DCIM directory. The scan broadcast then asks the
     * media scanner to index the file so gallery apps can show it. The stream is closed again in
     * finally, and any error there is ignored.
     */
    private void save2Album(Bitmap bitmap, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            runOnUiThread(() -> {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

            });

        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show());

            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {

            }
        }
    }


}
