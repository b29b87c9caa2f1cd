package com.commonlib.manager.appupdate;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.commonlib.BaseApplication;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.AppVersionEntity;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.RequestManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;

/**
 * The app's updates: asks the server for the latest version, offers it in a dialog, downloads the
 * installer with the system's download manager and hands it to the installer. Where Android first
 * wants the user to allow installs from this app, the settings page is opened and the install goes
 * on in {@link #onActivityResult}.
 */
public class AppUpdateManager {

    /** The request code of the settings page that allows installing apps. */
    public static final int REQUEST_INSTALL_PERMISSION = 1301;

    private static AppUpdateManager instance;

    private AppVersionEntity latest;
    private Activity activity;
    private long downloadId = -1;
    private Uri pendingApk;

    /** Told whether the server has a newer version than this one. */
    public interface OnAppUpdateListener {
        void onNewVersion(String newVersion);

        void onLatestVersion(String currentVersion);
    }

    /** Told that the user wants the new version, and where its installer is. */
    public interface OnAppUpdateDownListener {
        void onDownload(String downloadUrl);
    }

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /** Asks the server for the latest version; a failed check counts as no newer version. */
    public void checkUpdate(Activity activity, final OnAppUpdateListener listener) {
        this.activity = activity;
        final String current = CommonConstants.VERSION_NAME;
        RequestManager.appVersion(new SimpleHttpCallback<AppVersionEntity>(activity) {
            @Override
            public void success(AppVersionEntity entity) {
                latest = entity;
                if (isNewer(entity.getVersion(), current) && !TextUtils.isEmpty(entity.getDownload_url())) {
                    listener.onNewVersion(entity.getVersion());
                } else {
                    listener.onLatestVersion(current);
                }
            }

            @Override
            public void error(int code, String msg) {
                listener.onLatestVersion(current);
            }
        });
    }

    /** Offers the version found by the last check; "立即更新" hands its installer's address on. */
    public void showUpdateDialog(Activity activity, final OnAppUpdateDownListener listener) {
        if (latest == null) {
            return;
        }
        this.activity = activity;
        final String url = latest.getDownload_url();
        DialogManager.getInstance(activity).showConfirmDialog("发现新版本 " + latest.getVersion(),
                TextUtils.isEmpty(latest.getContent()) ? "" : latest.getContent(), "以后再说", "立即更新",
                new DialogManager.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        listener.onDownload(url);
                    }
                });
    }

    /** Downloads the installer; when it is done, the installer is opened. */
    public void download(String url) {
        Context context = BaseApplication.getInstance();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "下载失败");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, null, "update.apk");
        downloadId = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) != downloadId) {
                    return;
                }
                c.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk == null) {
                    ToastUtils.showToast(c, "下载失败");
                } else {
                    install(apk);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        ToastUtils.showToast(context, "开始下载新版本");
    }

    /** Goes on with the install after the user came back from allowing installs. */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_INSTALL_PERMISSION && pendingApk != null) {
            Uri apk = pendingApk;
            install(apk);
            pendingApk = null;
        }
    }

    private void install(Uri apk) {
        Context context = activity != null ? activity : BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            if (activity != null && pendingApk == null) {
                pendingApk = apk;
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName())), REQUEST_INSTALL_PERMISSION);
            } else {
                ToastUtils.showToast(context, "请允许安装应用后重试");
            }
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether version a (e.g. "2.1.0") is higher than b, compared number by number. */
    private static boolean isNewer(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
