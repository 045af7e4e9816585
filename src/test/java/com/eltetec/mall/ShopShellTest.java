package com.eltetec.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopShellTest {

    private MainActivity main;
    private WebView webView;
    private ShadowWebView shadow;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the WebView is configured
        // and its first page is requested before any test reads the shadow.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(R.id.wv_main);
        shadow = shadowOf(webView);
    }

    /**
     * Advances the paused main looper's clock by millis and runs any delayed messages that fall
     * due in that span; the back test uses it to land just past or just inside the exit window.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void shellLoadsShopWithBridgeAndRoutesLinks() {
        assertEquals("https://m.shop.example/", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith("qst-android"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadow.getJavascriptInterface("android"));

        WebViewClient client = shadow.getWebViewClient();
        String item = "https://m.shop.example/h5/item?sku=SKU1001";
        // Returning true means the client handled the link itself: the shell loads the item page
        // with the home page as Referer instead of letting the WebView follow it.
        assertTrue(client.shouldOverrideUrlLoading(webView, item));
        assertEquals(item, shadow.getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Referer", "https://m.shop.example/"),
                shadow.getLastAdditionalHttpHeaders());

        String pay = "weixin://wap/pay?prepayid=wx201410272009395522657a690389285100&package=1037687096";
        assertTrue(client.shouldOverrideUrlLoading(webView, pay));
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(pay, out.getDataString());
        // handed to WeChat only: the page stays
        assertEquals(item, shadow.getLastLoadedUrl());
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
        // same link now takes the no-app branch and a toast is shown instead.
        shadowOf(main.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, pay));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx2016";
        assertTrue(client.shouldOverrideUrlLoading(webView, tenpay));
        // A web checkout URL is loaded in place with a redirect_url parameter appended: the home
        // URL, percent-encoded, with ':' becoming %3A and each '/' becoming %2F.
        assertEquals(tenpay + "&redirect_url=https%3A%2F%2Fm.shop.example%2F", shadow.getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Referer", "https://m.shop.example/"),
                shadow.getLastAdditionalHttpHeaders());
    }

    @Test
    public void backGoesBackThenSecondPressWithinThreeSecondsExits() {
        // With history available, back calls goBack, consumes the press and shows no exit toast.
        shadow.setCanGoBack(true);
        back();
        assertEquals(1, shadow.getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        shadow.setCanGoBack(false);

        back();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Without history the first press only warns; idling exactly 3000 ms lets that window
        // lapse, so the next press warns again instead of exiting.
        idle(3000);
        ShadowToast.reset();
        back();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2900 ms after the last warning is inside the window, so this press finishes the
        // activity, and goBack is still counted only once.
        idle(2900);
        back();
        assertTrue(main.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());
    }

    private void back() {
        // onKeyDown must report the back key as handled in every case this test drives, whether it
        // went back, warned or finished.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
