/*
 * Drives the native bridges of the shop's MainActivity under Robolectric: QQ and WeChat login, the
 * WebView's URL handling, WeChat and Alipay payment, sharing, image saving and the file chooser.
 * setUp starts the server through TestSupport, builds a fresh MainActivity and takes the object
 * registered as the "android" JavaScript interface, so each test can call bridge methods as the
 * page would. Results are read back from shadows: the last URL loaded in the WebView, the latest
 * toast, and started activities and their results. Steps that go over the network finish later, so
 * the tests poll with TestSupport.await before asserting.
 */
package com.eltetec.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetec.mall.wxapi.WXEntryActivity;
import com.eltetec.mall.wxapi.WXPayEntryActivity;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The native bridges of the shop page, from MainActivity and its "android" JS interface. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    /**
     * A pay link on the Alipay mobile host; the WebViewClient is expected to take it over rather
     * than load it.
     */
    private static final String ALIPAY = "https://mclient.alipay.com/service/rest.htm?req_data="
            + "%3Cdirect_trade_create_req%3E%3Crequest_token%3E20240601tok%3C%2Frequest_token%3E%3C%2Fdirect_trade_create_req%3E";

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private WebView webView;
    /**
     * The bridge object the page reaches as window.android; tests call its methods directly
     * instead of running script.
     */
    private MainActivity.JavaScriptObject js;

    @Before
    public void setUp() {
        // Started before the activity is built, so any request made while the activity starts up
        // has a server to reach.
        TestSupport.startServer();
        // setup() takes the activity through create, start, resume and visible, so the WebView and
        // its clients are in place before the lookups below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        webView = main.findViewById(R.id.wv_main);
        // ShadowWebView keeps the objects passed to addJavascriptInterface; this one is looked up
        // by the name the page uses.
        js = (MainActivity.JavaScriptObject) shadowOf(webView).getJavascriptInterface("android");
    }

    private String page() {
        // The WebView never renders here, so the last URL given to loadUrl stands for the page's
        // state, including javascript: calls made into the page.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Starts QQ login and returns a result carrying the given JSON under key_response, the way the
     * QQ app answers, without checking the outgoing request.
     */
    private void answerQq(String response) {
        js.thirdQQLogin();
        IntentForResult qq = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("key_response", response));
    }

    @Test
    public void qqLoginHandsTheUnionIdToThePage() {
        js.thirdQQLogin();
        IntentForResult qq = shadowOf(main).getNextStartedActivityForResult();
        // The login goes out as an explicit LOGIN action for a result; the request code is pinned
        // because the activity must match it when the result returns.
        assertEquals("com.tencent.mobileqq.action.LOGIN", qq.intent.getAction());
        assertEquals(11101, qq.requestCode);
        shadowOf(main).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"access_token\":\"qq-token-alice\",\"expires_in\":7776000,\"openid\":\"x\",\"msg\":\"\"}"));
        // The token is resolved over the network before the page is told, so the javascript: URL
        // only appears some time after the result.
        TestSupport.await(() -> page().startsWith("javascript:"));
        // The openid handed to the page is the union id the server returns for the token, not the
        // "x" from the QQ answer.
        assertEquals("javascript:QQLoginSuccessParameter('{\"access_token\":\"qq-token-alice\",\"openid\":\"QQ-UNIONID-ALICE\"}')", page());
    }

    @Test
    public void qqLoginFailuresToastAndLeaveThePageAlone() {
        // A non-zero ret is shown as msg followed by the code in brackets, and the page is left as
        // it is.
        answerQq("{\"ret\":100030,\"msg\":\"用户未授权\"}");
        assertEquals("用户未授权(100030)", toast());
        // QQ says yes, but its server does not know the token
        answerQq("{\"ret\":0,\"access_token\":\"qq-token-nobody\",\"expires_in\":7776000}");
        // Here the server rejects the token; the only sign is an onError toast, and the page stays
        // on the start URL.
        TestSupport.await(() -> "onError".equals(toast()));
        assertEquals("https://m.shop.example/", page());
    }

    @Test
    public void weChatLoginHandsTheUnionIdToThePage() {
        // The auth answer arrives at WXEntryActivity, not MainActivity, so the test builds that
        // activity itself and gives it a code.
        js.thirdWXLogin();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode-alice";
        entry.onResp(resp);
        // The code is exchanged over the network before the entry activity finishes and starts
        // MainActivity.
        TestSupport.await(entry::isFinishing);
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands the returned intent to the running MainActivity, which then passes the
        // token and union id to the page.
        controller.newIntent(back);
        // The access token is made by the server (wxat- followed by hex digits and dashes), so
        // only its shape is matched; the URL is the assertion message so a failure shows it.
        assertTrue(page(), page().matches("javascript:WXLoginSuccessParameter\\('\\{\"access_token\":\"wxat-[-0-9a-f]+\",\"openid\":\"uWx-alice-unionid\"\\}'\\)"));
    }

    @Test
    public void weChatLoginCancelledOrRefusedEndsWithoutLogin() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A cancelled auth carries no code; the entry activity finishes at once, with no need to
        // wait.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());

        // WeChat's server refuses a code it never issued
        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        resp = new SendAuth.Resp();
        resp.code = "wxcode-unknown";
        entry.onResp(resp);
        TestSupport.await(entry::isFinishing);
        // A refused code ends with the server's message as a toast, and MainActivity is not
        // started again.
        assertEquals("invalid code", toast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void foreignPagesCannotCallTheBridge() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // true means the client handled the URL itself; after this foreign URL the bridge ignores
        // thirdQQLogin and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/promo"));
        js.thirdQQLogin();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Once onPageStarted reports a page on the shop host, the same call starts QQ login again
        // with the request code seen earlier.
        client.onPageStarted(webView, "https://m.shop.example/h5/login", null);
        js.thirdQQLogin();
        assertEquals(11101, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void weChatPayResultReachesThePage() {
        // The bridge takes the pay parameters as JSON; only the way back from WXPayEntryActivity
        // is checked here.
        js.weixinPayFunction("{\"appid\":\"wx8a5c2e7f1b3d9046\",\"mch_id\":\"1900000109\",\"prepay_id\":\"wx2024060110001\","
                + "\"packageValue\":\"Sign=WXPay\",\"nonce_str\":\"5K8264ILTKCH16CQ\",\"timeStamp\":\"1717200000\",\"sign\":\"C380BEC2BFD727A4\"}");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 reaches the page as the string '0' through payResult, after MainActivity
        // receives the entry activity's intent.
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        assertEquals("javascript:payResult('0')", page());
    }

    /** The real Alipay SDK intercepts the pay link; with no way to Alipay it answers 4000, so only the failure branch is reachable. */
    @Test
    public void alipayH5PayFailureReturnsToTheOrderPage() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // History ends on the order page, so it is the current entry when the pay link arrives.
        String order = "https://m.shop.example/h5/order?id=7";
        shadowOf(webView).pushEntryToHistory("https://m.shop.example/");
        shadowOf(webView).pushEntryToHistory(order);
        // A resource loaded before any pay link does not record a return page.
        client.onLoadResource(webView, "https://m.shop.example/app.js");
        // The pay link is kept from the WebView and handed to the pay flow; the loaded URL stays
        // the start page.
        assertTrue(client.shouldOverrideUrlLoading(webView, ALIPAY));
        assertEquals("https://m.shop.example/", page());
        // nothing stored (the resource came before the pay link): back
        TestSupport.await(() -> shadowOf(webView).getGoBackInvocations() == 1);
        assertEquals("支付失败", toast());

        // The order page is current again for the second attempt.
        shadowOf(webView).pushEntryToHistory(order);
        assertTrue(client.shouldOverrideUrlLoading(webView, ALIPAY));
        // A resource loading after the pay link records the current history entry under
        // alipaybeforeUrl.
        client.onLoadResource(webView, "https://mclient.alipay.com/pay.js");
        assertEquals(order, QWStorage.getStringValue(main, "alipaybeforeUrl", ""));
        // With a stored page, the failure loads that page instead of going back, so the goBack
        // count stays at one.
        TestSupport.await(() -> order.equals(page()));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // an ordinary link is not intercepted, loads with the Referer; the pay flag is over
        String cart = "https://m.shop.example/h5/cart";
        // The client loads ordinary links itself through loadUrl with a Referer header, and still
        // returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, cart));
        assertEquals(cart, page());
        assertEquals("https://m.shop.example/", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
        client.onLoadResource(webView, "https://m.shop.example/cart.js");
        // After the ordinary link a later resource leaves the stored value at the order page.
        assertEquals(order, QWStorage.getStringValue(main, "alipaybeforeUrl", ""));
    }

    @Test
    public void shareWithTheAppInstalledHandsTheContentToIt() {
        // Marking both packages as installed lets the share bridge send to them; otherwise it only
        // toasts a hint.
        for (String app : new String[]{"com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        String json = "{\"title\":\"Coffee\",\"desc\":\"Fresh beans\",\"url\":\"https://m.shop.example/p/SKU1002\","
                + "\"imageUrl\":\"https://m.shop.example/i/2.png\"}";
        // Channel 3 goes to WeChat as a plain ACTION_SEND whose text is title, desc and url on
        // separate lines.
        js.shareUMFunction(3, json);
        Intent weixin = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weixin.getAction());
        assertEquals("com.tencent.mm", weixin.getPackage());
        assertEquals("Coffee\nFresh beans\nhttps://m.shop.example/p/SKU1002", weixin.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", toast());
        // Channel 5 goes to Weibo with the title and image URL joined with no separator and no
        // desc.
        js.shareUMFunction(5, json);
        Intent sina = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sina.weibo", sina.getPackage());
        assertEquals("Coffeehttps://m.shop.example/i/2.png", sina.getStringExtra(Intent.EXTRA_TEXT));
        // Two shares, two toasts in all: each successful share toasts once.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void shareWithoutTheAppOrDataToasts() {
        // With nothing installed, hints[i - 1] lines up with channel i: 1 and 2 ask for QQ, 3 and
        // 4 for WeChat, 5 for Weibo.
        String[] hints = {"请安装QQ客户端", "请安装QQ客户端", "请安装微信客户端", "请安装微信客户端", "请安装新浪微博客户端"};
        for (int i = 1; i <= 5; i++) {
            js.shareUMFunction(i, "{\"title\":\"Coffee\",\"url\":\"https://m.shop.example/\"}");
            assertEquals(hints[i - 1], toast());
        }
        // An empty string gets its own toast, and across all six calls no activity is started.
        js.shareUMFunction(1, "");
        assertEquals("shareDataJson is null", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pageImageIsSavedToPictures() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The base64 data URL is written to Pictures; idle runs the main-thread tasks so the toast
        // and the broadcast have happened before the checks.
        js.getH5ImgeBase64Url("data:image/png;base64," + PNG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", toast());
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The first broadcast carries the Uri of the file just saved.
        Intent scan = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // An empty URL saves nothing and only toasts.
        js.getH5ImgeBase64Url("");
        assertEquals("imageUrl is null", toast());
    }

    @Test
    public void longPressOnABase64ImageSavesItToDcim() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A long press on an http image returns true and saves nothing to DCIM; only the data:
        // image returns false and is saved.
        View.OnLongClickListener longClick = shadowOf(webView).getOnLongClickListener();
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://m.shop.example/i/2.png"));
        assertTrue(longClick.onLongClick(webView));
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64," + PNG));
        assertFalse(longClick.onLongClick(webView));
        // Saving finishes later, so wait for a toast before checking the folder.
        TestSupport.await(() -> toast() != null);
        assertEquals("保存成功", toast());
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        // The name is fourteen digits and .jpg, even though the source here is a PNG.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{14}\\.jpg"));
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void fileChooserAnswersThePickedImageElseNull() throws Exception {
        // onShowFileChooser starts an image picker for a result and keeps the callback until that
        // result comes back.
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> input = answers::add;
        chrome.onShowFileChooser(webView, input, null);
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(1006, picker.requestCode);
        // The picked content Uri is backed by the PNG bytes.
        byte[] png = Base64.decode(PNG, Base64.DEFAULT);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        // the media store entry's file (Robolectric's own needs --add-opens java.base/java.io to be written)
        Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // The activity copies the picked image into a new media store entry and answers the
        // callback with that entry's Uri, not the picked one; the bytes written there must match.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).registerOutputStream(entry, stored);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(entry, answers.get(0)[0]);
        assertArrayEquals(png, stored.toByteArray());

        chrome.onShowFileChooser(webView, input, null);
        // A cancelled pick and an OK result without data both answer null, so each of the three
        // choosers gets exactly one answer.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        chrome.onShowFileChooser(webView, input, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(3, answers.size());
        assertNull(answers.get(1));
        assertNull(answers.get(2));
    }
}
