/*
 * Checks whether a newer app build exists, asks the user to update, then downloads and opens the
 * APK. update() or update(model) stores the model and the target folder in shared fields, and
 * compares version names. It then shows a forced or an optional dialog, whose button calls
 * download(). download() runs downloadAPK on an AsyncTask thread. Its download callbacks post
 * message codes to downLoadHandler, which on the handler's thread finishes the notification and
 * installs the file, or shows the error. showLoading and hideLoading overlay a loading view on the
 * activity's content frame.
 */
package com.eltetec.mall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.eltetec.mall.R;
import com.gartavio.gartavio_business.HomeEngineData.Models.UpdateAppInfoModel;
import com.gartavio.gartavio_common.utils.UIUtil;
import com.gartavio.gartavio_sdk.Utils.DownloadUtil;

import java.io.File;

/**
 * 版本更新类
 */
public class UpdateVersion {
    /**
     * Shared by showNotify, updateNotify and finishNotify, so each later notify replaces the same
     * status-bar entry instead of adding another.
     */
    private static final int NOTIFY_UPGRADE_ID = 1234;
    private Activity activity;
    private NotificationManager notificationMgr;
    private Dialog updateDialog;
    private Dialog newestDialog;
    private Notification notification;
    /**
     * Content frame found lazily by showLoading; hideLoading removes the overlay from it only once
     * it has been found.
     */
    protected FrameLayout root;
    protected View loadingView;
    private Dialog forceUpdateDialog;
    /**
     * Static target directory with a trailing slash, set just before an update dialog is shown;
     * downloadAPK joins it with the file name, so it must be set before download() runs.
     */
    private static String NEW_APK_FILE;
    /**
     * Latest server model, read by downloadAPK for the file name and by the failure branch of
     * downLoadHandler for the update flag.
     */
    private UpdateAppInfoModel appInfoModel;
    private long length;
    private File apkFile;
    /**
     * Recreated by each showProgressDialog call; dismissProgressDialog does nothing while it is
     * still null.
     */
    private ProgressDialog progDialog = null;
    private DownloadAPK taskApk;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs UpdateVersion. Constructing on the main thread lets the download callbacks,
     * which run off it, touch dialogs and toasts here.
     */
    Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes are set by the listener in downloadAPK: 111 success, 222 progress, and
            // anything else (333) failure with the exception message in obj.
            super.handleMessage(msg);
            // 下载成功
            if (msg.what == 111) {
                dismissProgressDialog();
                finishNotify();
                openFile(apkFile);
                // 下载进度
            } else if (msg.what == 222) {
                int progress = (int) msg.obj;
                // 下载失败
            } else {
                dismissProgressDialog();
                // obj is the failure message, which may be null if the exception had none.
                UIUtil.toast(activity, (String) msg.obj);
                // 强制更新下载失败后重新提示，可再次下载
                if (appInfoModel.getUpdateFlag().equals("2"))
                    forceUpdateDialog(appInfoModel);
            }
        }
    };

    public UpdateVersion(Activity a) {
        activity = a;
        // The notification service is fetched once here and reused by every notify call.
        notificationMgr = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * 强制更新
     *
     * @param version
     */
    protected void forceUpdateDialog(final UpdateAppInfoModel version) {
        // The dialog is built only on the first call, so title and text come from the first model
        // passed. Later calls just show the cached dialog, even with a different version.
        if (forceUpdateDialog == null) {
            forceUpdateDialog = new Dialog(activity, R.style.dialog_loaing);
            View rootView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_update, null);
            forceUpdateDialog.setContentView(rootView);
            // Neither back nor an outside tap closes it, so the only way out is the confirm
            // button, which starts the download.
            forceUpdateDialog.setCancelable(false);
            forceUpdateDialog.setCanceledOnTouchOutside(false);
            TextView title = rootView.findViewById(R.id.update_title);
            TextView details = rootView.findViewById(R.id.update_details);
            title.setText("检测到新版本v" + version.getCurrentVersion());
            // The server text holds literal backslash-n pairs; they become real line breaks here.
            // Multi-line text is also left-aligned.
            details.setText(version.getUpdateDesc().replace("\\n", "\n"));
            if (version.getUpdateDesc().contains("\\n"))
                details.setGravity(Gravity.LEFT);
            // method_three版本更新
            ((Button) rootView.findViewById(R.id.method_three)).setText("确认");
            rootView.findViewById(R.id.method_three).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.method_three)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            download(version.getDownloadUrl());
                            forceUpdateDialog.dismiss();
                        }
                    });
            rootView.findViewById(R.id.method_one).setVisibility(View.GONE);
            rootView.findViewById(R.id.method_two).setVisibility(View.GONE);

        }
        forceUpdateDialog.show();
    }

    /**
     * 普通更新
     *
     * @param version
     */
    protected void updateDialog(final UpdateAppInfoModel version) {
        // Same caching rule as the forced dialog: content is fixed by the first model passed.
        if (updateDialog == null) {
            updateDialog = new Dialog(activity, R.style.dialog_loaing);
            View rootView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_update, null);
            updateDialog.setContentView(rootView);
            // An optional update may be dismissed by back or by an outside tap, as well as by the
            // later button.
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(true);
            TextView title = rootView.findViewById(R.id.update_title);
            TextView details = rootView.findViewById(R.id.update_details);
            title.setText("检测到新版本v" + version.getCurrentVersion());
            details.setText(version.getUpdateDesc().replace("\\n", "\n"));
            if (version.getUpdateDesc().contains("\\n"))
                details.setGravity(Gravity.LEFT);
            rootView.findViewById(R.id.method_one).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.method_two).setVisibility(View.VISIBLE);
            // method_one稍后更新
            rootView.findViewById(R.id.method_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
            // method_two版本更新
            rootView.findViewById(R.id.method_two).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    download(version.getDownloadUrl());
                    updateDialog.dismiss();
                }
            });
            rootView.findViewById(R.id.method_three).setVisibility(View.GONE);
        }
        updateDialog.show();
    }

    /**
     * 最新版本提示
     */
    public void newestDialog(Version version) {
        // Built once and cached, with the text from the first Version passed. The content view is
        // set only after its buttons are configured.
        if (newestDialog == null) {
            newestDialog = new Dialog(activity, R.style.dialog_loaing);
            View rootView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_update, null);
            TextView title = rootView.findViewById(R.id.update_title);
            TextView details = rootView.findViewById(R.id.update_details);
            title.setText("提示");
            details.setText(version.getDesc().replace("\\n", "\n"));
            if (version.getDesc().contains("\\n"))
                details.setGravity(Gravity.LEFT);
            ((Button) rootView.findViewById(R.id.method_three)).setText("确定");
            rootView.findViewById(R.id.method_three).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.method_three).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    newestDialog.dismiss();
                }
            });
            rootView.findViewById(R.id.method_one).setVisibility(View.GONE);
            rootView.findViewById(R.id.method_two).setVisibility(View.GONE);
            newestDialog.setContentView(rootView);
            newestDialog.setCancelable(true);
            newestDialog.setCanceledOnTouchOutside(true);
        }
        newestDialog.show();
    }

    /**
     * 更新入口
     */
    public void update() {
        try {
            // false keeps the cover view hidden, so only the loading layout itself is overlaid.
            showLoading(false);
            Log.e("version", getVersionName());
            // The callback stores the model, then offers a dialog only when the server version is
            // non-empty and newer than the installed one. The loading overlay is removed in both
            // cases.
            UpdateService.updateVersion(getVersionName(), new UpdateService.VersionListener() {
                @Override
                public void getVersion(UpdateAppInfoModel appInfoModel) {
                    UpdateVersion.this.appInfoModel = appInfoModel;
                    if (appInfoModel.getCurrentVersion() != null && appInfoModel.getCurrentVersion().length() > 0 &&
                            compareVersionName(getVersionName(), appInfoModel.getCurrentVersion())) {
                        NEW_APK_FILE = Environment.getExternalStorageDirectory() + "/qst/";
                        // Update flag "2" means a forced update; any other value gets the
                        // dismissible dialog.
                        if (appInfoModel.getUpdateFlag().equals("2"))
                            forceUpdateDialog(appInfoModel);
                        else
                            updateDialog(appInfoModel);
                    }
                    hideLoading();
                }
            });
        } catch (Exception e) {
            // A synchronous failure while starting the request also clears the overlay, so it does
            // not stay on screen.
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Same decision as update() but with a model already in hand: no loading overlay, no network
     * call. A null model is ignored.
     */
    public void update(UpdateAppInfoModel appInfoModel) {
        if (appInfoModel == null) {
            return;
        }
        // downloadAPK names the file after this model's version
        this.appInfoModel = appInfoModel;

        if (compareVersionName(getVersionName(), appInfoModel.getCurrentVersion())) {
            NEW_APK_FILE = Environment.getExternalStorageDirectory() + "/qst/";
            if (appInfoModel.getUpdateFlag().equals("2"))
                forceUpdateDialog(appInfoModel);
            else
                updateDialog(appInfoModel);
        }
    }

    /**
     * 下载APK
     *
     * @param downloadUrl
     */
    protected void download(String downloadUrl) {
        taskApk = new DownloadAPK();
        // The URL reaches downloadAPK through DownloadAPK.doInBackground, so the download is set
        // up off the main thread.
        taskApk.execute(new String[]{downloadUrl});
    }

    /**
     * Returns null if the package lookup throws; compareVersionName then treats the version as
     * empty and reports no update.
     */
    public String getVersionName() {
        String versionName = null;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Returns true only when appVersion is newer. Parts split on dots are compared from the left,
     * and the first part that differs decides. For "1.2" against "1.2.1", the third local part is
     * missing and counts as 0, and 1 > 0 gives true. For "1.3" against "1.2.9", the second part 2
     * < 3 stops with false. Only as many parts as appVersion has are checked, so "1.2.1" against
     * "1.2" is false.
     */
    private boolean compareVersionName(String currentVersion, String appVersion) {
        boolean flag = false;
        if (!TextUtils.isEmpty(currentVersion)
                && !TextUtils.isEmpty(appVersion)) {
            String[] current = currentVersion.split("\\.");
            String[] app = appVersion.split("\\.");
            for (int i = 0; i < app.length; i++) {
                try {
                    int appPart = StringUtils.strToInt(app[i]);
                    // 本地版本位数较少时缺少的位按0比较
                    int currentPart = i < current.length ? StringUtils.strToInt(current[i]) : 0;
                    if (appPart > currentPart) {
                        flag = true;
                        break;
                    } else if (appPart < currentPart) {
                        // 高位已较小，不是新版本
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
        return flag;
    }

    public void showProgressDialog(String title) {
        progDialog = new ProgressDialog(activity);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner style ignores the progress value, so the dialog shows only the message until
        // dismissed.
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setMessage(title);
        progDialog.show();
    }

    public void updateProgress(long downSize) {
        // Percentage with integer division: 512 of 2048 bytes gives 51200 / 2048 = 25. length must
        // be non-zero, or the division throws.
        int rate = (int) (downSize * 100 / length);
        progDialog.setProgress(rate);
    }

    public void dismissProgressDialog() {
        if (progDialog != null)
            progDialog.dismiss();
    }

    // 子线程下载APK并以Notification形式提示
    protected void downloadAPK(String downloadUrl) {
        // The file is named after the server version, e.g. "2.1.0.apk" inside NEW_APK_FILE.
        String fileName = appInfoModel.getCurrentVersion() + ".apk";
        apkFile = new File(NEW_APK_FILE + fileName);
        if (!apkFile.exists()) {
            // Creates the target directory when the APK file is not there yet.
            apkFile.getParentFile().mkdirs();
        }
        showNotify();
        // This method runs on the AsyncTask thread, so the dialog must be created on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog("正在下载中");
            }
        });
        // The listener only posts messages; all UI work after a callback happens in
        // downLoadHandler on its own thread.
        DownloadUtil.get().download(downloadUrl, NEW_APK_FILE, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Message msg = downLoadHandler.obtainMessage();
                msg.what = 111;
                downLoadHandler.sendMessage(msg);
            }

            @Override
            public void onDownloading(int progress) {
                Log.i("progress", String.valueOf(progress));
                Message msg = downLoadHandler.obtainMessage();
                msg.what = 222;
                msg.obj = progress;
                downLoadHandler.sendMessage(msg);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Message msg = downLoadHandler.obtainMessage();
                msg.what = 333;
                msg.obj = e.getMessage();
                downLoadHandler.sendMessage(msg);
            }
        });
    }

    protected void showNotify() {
        // From Android O a notification must name a channel, so one is created first at low
        // importance. Older versions use the deprecated Notification constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String mChannelId = "channel_001";
            NotificationChannel notificationChannel = new NotificationChannel(mChannelId, "chuangwei", NotificationManager.IMPORTANCE_LOW);
            notificationMgr.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(activity).setChannelId(mChannelId)
                    .setContentTitle("升级")
                    .setSmallIcon(R.mipmap.app_launcher)
                    .build();
            // Custom layout holding update_progressBar and update_logo_label, which updateNotify
            // and finishNotify edit later.
            notification.contentView = new RemoteViews(
                    activity.getPackageName(), R.layout.custom_update);
            notification.contentIntent = PendingIntent.getActivity(activity, 0,
                    new Intent(), 0);
            notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
        } else {
            int icon = R.mipmap.app_launcher;
            CharSequence tickerText = "升级";
            notification = new Notification(icon, tickerText,
                    System.currentTimeMillis());
            notification.contentView = new RemoteViews(
                    activity.getPackageName(), R.layout.custom_update);
            notification.contentIntent = PendingIntent.getActivity(activity, 0,
                    new Intent(), 0);
            notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
        }
    }

    /**
     * Requires showNotify to have run first, since it edits notification.contentView. The cast
     * applies before the division: with length 2048 and 1024 downloaded, max is 204, progress is
     * 102, and the label reads 50%.
     */
    protected void updateNotify(long downLoadLength) {
        notification.contentView.setProgressBar(R.id.update_progressBar,
                (int) length / 10, (int) downLoadLength / 10, false);
        notification.contentView.setTextViewText(R.id.update_logo_label,
                "正在下载中:" + downLoadLength * 100 / length + "%");
        notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
    }

    protected void finishNotify() {
        // Hides the bar and changes the label, then re-notifies with the same ID so the existing
        // entry updates in place.
        notification.contentView.setViewVisibility(R.id.update_progressBar,
                View.INVISIBLE);
        notification.contentView.setTextViewText(R.id.update_logo_label,
                "下载完成");
        notificationMgr.notify(NOTIFY_UPGRADE_ID, notification);
    }

    /**
     * 子线程下载APK
     */
    protected class DownloadAPK extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Downloading happens through DownloadUtil callbacks, so this task returns at once and
            // does not track completion.
            downloadAPK(params[0]);
            return null;
        }
    }

    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N a plain file Uri cannot be handed to the installer, so a FileProvider
        // content Uri is used along with a read grant. The authority must match the provider
        // declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri =
                    FileProvider.getUriForFile(activity, "com.eltetec.mall.fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer is started only if some activity can handle the intent; otherwise nothing
        // happens and no error is shown.
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            activity.startActivity(intent);
        }
    }


    //展示等待
    public void showLoading(boolean stop) {
        // The root and the loading view are created once and reused across calls.
        if (root == null)
            root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (loadingView == null)
            loadingView = LayoutInflater.from(activity).inflate(
                    R.layout.loading, null);
        // stop chooses whether the cover layer is visible or gone.
        loadingView.findViewById(R.id.cover).setVisibility(
                stop ? View.VISIBLE : View.GONE);
        // Removing before adding keeps the view from being attached twice, which would throw, and
        // moves it to the top of the frame.
        root.removeView(loadingView);
        root.addView(loadingView);
    }

    //隐藏等待
    public void hideLoading() {
        if (root != null)
            root.removeView(loadingView);
    }
}
