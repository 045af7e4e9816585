/*
 * Follows the app's launch from the launcher intent: StartActivity shows an agreement dialog,
 * agreeing stores a flag and moves on after a delay, GuideActivity pages through three screens and
 * stores the version, and MainActivity opens the page the guide asked for. Declining finishes
 * without storing, and "look" opens ServiceActivity, which shows the agreement fetched from the
 * server. Values stored through QWStorage last between launches within one test, and the second
 * launch relies on that.
 */
package com.eltetec.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltetec.mall.utils.KeyConstants;
import com.gartavio.gartavio_business.Utils.QWStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() {
        // The manifest's launcher entry must be StartActivity, and the activity is built from that
        // same intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    private static Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content must be a StartAlertView, found two levels above the agree button.
        assertTrue(dialog.findViewById(R.id.tv_know).getParent().getParent() instanceof StartAlertView);
        return dialog;
    }

    private static void idle(long seconds) {
        // Moves the main looper's clock forward, running delayed posts that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String stored(String key) {
        return QWStorage.getStringValue(app, key, null);
    }

    @Test
    public void agreeThenGuideOpensRegisterPage() {
        Activity start = launch();
        Dialog dialog = agreement();
        // Agreeing stores "1" at once, but the next screen comes only after a delay.
        dialog.findViewById(R.id.tv_know).performClick();
        assertEquals("1", stored(KeyConstants.STORAGE_KEY_SERVICE));
        // Nothing after one second; GuideActivity after two, and StartActivity finishes.
        idle(1);
        assertNull(shadowOf(start).peekNextStartedActivity());
        idle(1);
        Intent toGuide = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(start.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Three guide pages with one dot each; the first dot starts out selected.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup dots = guide.findViewById(R.id.linear_dot);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertFalse(dots.getChildAt(2).isSelected());
        pager.setCurrentItem(2);
        idle(1);
        // Reaching the last page does not store the version yet.
        assertNull(stored(KeyConstants.STORAGE_KEY_VERSION));
        // The start image stores the version, opens MainActivity with jumpType "1" and closes the
        // guide.
        guide.findViewById(R.id.img_start).performClick();
        assertEquals("1.0.0", stored(KeyConstants.STORAGE_KEY_VERSION));
        assertTrue(guide.isFinishing());
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("1", toMain.getStringExtra("jumpType"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        WebView webView = main.findViewById(R.id.wv_main);
        // With jumpType 1, MainActivity loads the register page instead of the shop's start page.
        assertEquals("https://m.shop.example/h5/reg?regType=2", shadowOf(webView).getLastLoadedUrl());

        // On a second launch the stored flag skips the dialog, so only the first one was ever
        // shown, and after two seconds StartActivity opens MainActivity rather than the guide.
        Activity again = launch();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_know) != null).count());
        idle(2);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void declineStoresNothingAndSkipOpensShop() {
        Activity start = launch();
        // The exit button finishes StartActivity without storing, and no delayed start fires
        // later; a new launch shows the agreement again.
        agreement().findViewById(R.id.tv_know_exit).performClick();
        assertTrue(start.isFinishing());
        assertNull(stored(KeyConstants.STORAGE_KEY_SERVICE));
        idle(3);
        assertNull(shadowOf(start).getNextStartedActivity());
        launch();
        agreement();

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        idle(1);
        // The skip text stores the version too, but opens MainActivity without jumpType.
        guide.findViewById(R.id.jump_tv).performClick();
        assertEquals("1.0.0", stored(KeyConstants.STORAGE_KEY_VERSION));
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertNull(toMain.getStringExtra("jumpType"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lookOpensAgreementFromServer() {
        // Needed here because ServiceActivity fetches the agreement text.
        TestSupport.startServer();
        Activity start = launch();
        Dialog dialog = agreement();
        // Look opens ServiceActivity on top while the dialog stays up and nothing is stored.
        dialog.findViewById(R.id.tv_look).performClick();
        Intent toService = shadowOf(start).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), toService.getComponent().getClassName());
        assertTrue(dialog.isShowing());
        assertFalse(start.isFinishing());
        assertNull(stored(KeyConstants.STORAGE_KEY_SERVICE));

        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, toService).setup().get();
        WebView webView = service.findViewById(R.id.web_view);
        // The text arrives over the network, so wait until loadData has been called.
        TestSupport.await(() -> shadowOf(webView).getLastLoadData() != null);
        // sent as base64: "%" and "#" in the agreement stay text
        assertEquals("base64", shadowOf(webView).getLastLoadData().encoding);
        // Decoded as UTF-8, the page wraps the server's agreement in body tags under an h3
        // heading.
        String html = new String(Base64.decode(shadowOf(webView).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<body><h3>用户注册协议</h3><p>欢迎注册本商城。"));
        assertTrue(html, html.endsWith("积分按实付金额的100%累计，规则见#积分说明。</p></body></html>"));
    }
}
