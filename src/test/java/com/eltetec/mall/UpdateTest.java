/*
 * Robolectric tests of the in-app update flow that MainActivity starts against the test server.
 * Setup registers an activity that answers the APK MIME type, then waits for the version check,
 * which answers off the main thread, to show the update dialog. One test takes the download button
 * and checks the install intent, the saved file against the server's bytes, the download
 * notification and the closed progress dialog. The other dismisses the optional prompt, raises a
 * forced update by hand, and follows a failed download back to that prompt.
 */
package com.eltetec.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.eltetec.mall.utils.UpdateVersion;
import com.gartavio.gartavio_business.HomeEngineData.Models.UpdateAppInfoModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private Dialog update;

    @Before
    public void startAndCheck() {
        TestSupport.startServer();
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        // Gives the package manager an activity answering ACTION_VIEW with the APK MIME type, so
        // queries for a handler of the install intent find one.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, IntentFilter.create(Intent.ACTION_VIEW, APK));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog only appears once the version check's answer reaches the main thread, so the
        // looper is pumped until a dialog exists.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("检测到新版本v1.1.0", ((TextView) update.findViewById(R.id.update_title)).getText().toString());
        assertNull(main.findViewById(R.id.cover));
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void updateDownloadsApkAndOffersItToInstall() throws Exception {
        // An optional update shows the two-button row (method_one and method_two) and hides the
        // single method_three button; the forced case below is the reverse.
        assertTrue(shown(update, R.id.method_one) && shown(update, R.id.method_two));
        assertFalse(shown(update, R.id.method_three));
        update.findViewById(R.id.method_two).performClick();
        assertFalse(update.isShowing());

        // The download runs off the main thread, and the install intent is started only after it
        // completes.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        Uri uri = install.getData();
        // The APK is offered through the app's FileProvider as a content URI with a read grant,
        // not as a file path; the file checked below sits at the matching path under external
        // storage.
        assertEquals("content", uri.getScheme());
        assertEquals("com.eltetec.mall.fileProvider", uri.getAuthority());
        assertEquals("/qst/1.1.0.apk", uri.getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File apk = new File(Environment.getExternalStorageDirectory(), "qst/1.1.0.apk");
        // Fetches the APK again straight from the server so the saved copy can be compared byte
        // for byte; the server serves 20480 bytes for this version.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url("https://m.mall-api.example/apk/1.1.0.apk").build()).execute().body().bytes();
        assertEquals(20480, served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted; its custom layout, inflated here, carries the
        // finished-download label.
        assertEquals(1, shadowOf(nm).size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(R.layout.custom_update, notification.contentView.getLayoutId());
        View shownNotification = notification.contentView.apply(app, null);
        assertEquals("下载完成", ((TextView) shownNotification.findViewById(R.id.update_logo_label)).getText().toString());

        // The latest dialog is the download progress dialog, which is dismissed once the download
        // ends but keeps its message.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals("正在下载中", shadowOf(progress).getMessage().toString());
    }

    @Test
    public void laterClosesForcedUpdateOnlyConfirmsFailedDownloadToasts() {
        // method_one closes an optional prompt without starting any download.
        update.findViewById(R.id.method_one).performClick();
        assertFalse(update.isShowing());

        String json = "{\"currentVersion\":\"1.2.0\",\"updateFlag\":\"2\",\"updateDesc\":\"必须更新\","
                + "\"downloadUrl\":\"https://m.mall-api.example/apk/1.2.0.apk\"}";
        // A model with updateFlag "2" is passed straight to UpdateVersion.update, which shows a
        // prompt with only the confirm button and no way to cancel it.
        new UpdateVersion(main).update(new Gson().fromJson(json, UpdateAppInfoModel.class));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertEquals("检测到新版本v1.2.0", ((TextView) forced.findViewById(R.id.update_title)).getText().toString());
        assertFalse(shown(forced, R.id.method_one) || shown(forced, R.id.method_two));
        assertEquals("确认", ((TextView) forced.findViewById(R.id.method_three)).getText().toString());
        assertFalse(shadowOf(forced).isCancelable());

        forced.findViewById(R.id.method_three).performClick();
        // The server has no 1.2.0 APK, so the download fails on its worker thread and the HTTP
        // status reaches the user as a toast.
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        // the spinner goes and the forced update asks again
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
        assertTrue(forced.isShowing());
        // A failed download leaves no file behind and starts no install activity.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "qst/1.2.0.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
