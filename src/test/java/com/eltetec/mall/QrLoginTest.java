/*
 * Checks the QR scan path of MainActivity: the page's scan link opens CaptureActivity for a
 * result, and MainActivity handles the decoded text it returns. A QRid= text from a logged-in page
 * is checked with the server and opens AuthQRLoginActivity with the key and the page's token; shop
 * pay links marked identify=qst are loaded; anything else toasts. The helpers play each step:
 * frame builds camera preview bytes holding a QR code, scanned hands back a result as the scanner
 * would, and scannedByLoggedInUser supplies login info first.
 */
package com.eltetec.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** QR scan and the QR login confirmation, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {
    private MainActivity main;
    private WebView webView;

    @Before
    public void setUp() {
        TestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(R.id.wv_main);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private MainActivity.JavaScriptObject js() {
        return (MainActivity.JavaScriptObject) shadowOf(webView).getJavascriptInterface("android");
    }

    /** The page's scan link: MainActivity starts the scanner for a result. */
    private IntentForResult openScanner() {
        // The client takes over the scan link instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.shop.example/h5web/qst_MSCodeScanner.do"));
        // The scanner launch also lands in the plain started-activity list; popping it here keeps
        // later peek checks from mistaking it for the login screen.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The scanner hands text back as CaptureActivity does. */
    private void scanned(String text) {
        // 100 is the result code the scanner sets, as the first test checks; the text goes in the
        // result extra.
        shadowOf(main).receiveResult(openScanner().intent, 100, new Intent().putExtra("result", text));
    }

    /** A logged-in page scans QR key; returns the AuthQRLoginActivity intent that towCodeLogin opens. */
    private Intent scannedByLoggedInUser(String key) {
        // Login info must reach the bridge before the scan, because its token ends up in the
        // confirmation intent.
        js().getLoginInfo("u", "p", "tok-seed-1");
        scanned("QRid=" + key);
        // The server check finishes later; wait until an activity has been started.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** A 640x480 NV21 frame (the camera's preview size) with text as a QR code in it, or blank. */
    private static byte[] frame(String text) throws Exception {
        // 640 * 480 * 3 / 2 = 460800 bytes: a 307200-byte luma plane, then interleaved chroma.
        int w = 640, h = 480;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        // The chroma stays at the neutral 128 and the luma is set to white (255), which gives a
        // blank frame.
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        if (text != null) {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        // The 360-pixel code is drawn dark into the luma plane at x + 140, y + 60,
                        // which centres it: (640 - 360) / 2 = 140 and (480 - 360) / 2 = 60.
                        nv21[(y + 60) * w + x + 140] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    @Test
    public void scanLinkOpensTheScannerAndItsQrLogsIn() throws Exception {
        // The scan link loads nothing, so the page stays on its start URL; request code 1000 is
        // what MainActivity matches on return.
        IntentForResult scan = openScanner();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1000, scan.requestCode);
        assertEquals("https://m.shop.example/", shadowOf(webView).getLastLoadedUrl());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Camera camera = ReflectionHelpers.getField(capture, "camera");   // the one it opened
        // A blank frame decodes to nothing, and the scanner keeps running.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());
        // A frame holding a code finishes the scanner with result code 100 and the decoded text.
        shadowOf(camera).invokePreviewCallback(frame("QRid=QR1001"));
        assertTrue(capture.isFinishing());
        assertEquals(100, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("QRid=QR1001", result.getStringExtra("result"));

        // The result is fed back by hand only after the page has given its login info.
        js().getLoginInfo("u", "p", "tok-seed-1");
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), result);
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthQRLoginActivity.class.getName(), auth.getComponent().getClassName());
        // Only the key after QRid= goes into the qrid extra, together with the token from the
        // page.
        assertEquals("QR1001", auth.getStringExtra("qrid"));
        assertEquals("tok-seed-1", auth.getStringExtra("token"));
    }

    @Test
    public void otherScansLoadShopPagesOrToast() {
        // A pay link on the shop host with identify=qst is loaded as it is.
        String pay = "https://m.shop.example/h5/pay?order=9&identify=qst";
        scanned(pay);
        assertEquals(pay, shadowOf(webView).getLastLoadedUrl());
        // A foreign host, another identify value, an empty key and plain text all give the format
        // toast; reset clears the last toast so each one must toast again, and the text labels a
        // failure.
        for (String text : new String[]{"https://evil.example/h5/pay?identify=qst", "https://m.shop.example/h5/pay?identify=x", "QRid=", "hello"}) {
            ShadowToast.reset();
            scanned(text);
            assertEquals(text, "二维码格式不正确", toast());
        }
        // None of the rejected texts changed the page.
        assertEquals(pay, shadowOf(webView).getLastLoadedUrl());
        // no login info from the page: the server refuses and the key stays unused
        scanned("QRid=QR1003");
        // The refusal shows only as a toast once the request returns, and no confirmation screen
        // opens.
        TestSupport.await(() -> "登录已失效,请重新登录".equals(toast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void confirmLogsInAndCancelClosesTheSession() {
        AuthQRLoginActivity confirm = Robolectric.buildActivity(AuthQRLoginActivity.class, scannedByLoggedInUser("QR1002")).setup().get();
        // Confirming QR1002 closes the screen once the server has accepted it.
        confirm.findViewById(R.id.confirm_tv).performClick();
        TestSupport.await(confirm::isFinishing);
        assertEquals("授权登录成功", toast());

        Intent second = scannedByLoggedInUser("QR1003");
        AuthQRLoginActivity cancel = Robolectric.buildActivity(AuthQRLoginActivity.class, second).setup().get();
        // Cancel does not close the screen on the click itself; it finishes later.
        cancel.findViewById(R.id.cancel_tv).performClick();
        assertFalse(cancel.isFinishing());
        TestSupport.await(cancel::isFinishing);
        // the server has closed the session: confirming it now fails
        AuthQRLoginActivity late = Robolectric.buildActivity(AuthQRLoginActivity.class, second).setup().get();
        // A new screen built from the same intent now fails to confirm and stays open.
        late.findViewById(R.id.confirm_tv).performClick();
        TestSupport.await(() -> "授权登录失败,请重新扫描".equals(toast()));
        assertFalse(late.isFinishing());
    }

    @Test
    public void withoutQridConfirmToastsAndBackKeyStillCloses() {
        // Without a qrid extra, confirm toasts at once and leaves the screen open.
        Intent noQrid = new Intent(main, AuthQRLoginActivity.class).putExtra("token", "tok-seed-1");
        AuthQRLoginActivity auth = Robolectric.buildActivity(AuthQRLoginActivity.class, noQrid).setup().get();
        auth.findViewById(R.id.confirm_tv).performClick();
        assertEquals("令牌失效,请返回重试", toast());
        assertFalse(auth.isFinishing());
        // The back key is consumed (true) and still finishes the screen, later rather than at
        // once.
        assertTrue(auth.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TestSupport.await(auth::isFinishing);
    }
}
