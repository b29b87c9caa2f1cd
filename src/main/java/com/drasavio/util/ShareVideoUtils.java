/*
 * share checks the address, then starts a worker thread that downloads the video into MediaStore
 * through one shared OkHttp client. It posts the result to the main thread, where shareSaved acts
 * on the chosen media. The steps are split because a blocking network call may not run on the main
 * thread, while toasts and activity starts must run there. A failed download reaches shareSaved as
 * a null Uri, and any half-written gallery row is deleted first.
 */
package com.drasavio.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.commonlib.manager.BaseShareManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shares a video by its address: it is downloaded into the phone's gallery, then
 * {@link ShareMedia#SAVE_LOCAL} is done, {@link ShareMedia#SYSTEM_OS} hands it to the system share
 * sheet, and WeChat or QQ is opened to post it from the gallery (when installed).
 */
public class ShareVideoUtils {

    /**
     * A single shared instance; it holds no per-share state, so overlapping shares do not
     * interfere.
     */
    private static final ShareVideoUtils INSTANCE = new ShareVideoUtils();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Posts back onto the main looper, where shareSaved must run.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ShareVideoUtils getInstance() {
        return INSTANCE;
    }

    public void share(final ShareMedia media, final Activity activity, final String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(activity, "视频地址为空");
            return;
        }
        ToastUtils.showToast(activity, "视频下载中...");
        new Thread(() -> {
            Uri video = null;
            try {
                // IllegalArgumentException is caught as well because OkHttp's request builder
                // throws it for an address it cannot parse.
                video = download(activity.getContentResolver(), url);
            } catch (IOException | IllegalArgumentException e) {
                // handled below as a failed download
            }
            // A final copy is needed for the lambda because video is reassigned.
            final Uri saved = video;
            MAIN.post(() -> shareSaved(media, activity, saved));
        }).start();
    }

    private void shareSaved(ShareMedia media, Activity activity, Uri video) {
        if (video == null) {
            ToastUtils.showToast(activity, "视频下载失败");
            return;
        }
        if (media == ShareMedia.SAVE_LOCAL) {
            ToastUtils.showToast(activity, "视频已保存到相册");
        } else if (media == ShareMedia.SYSTEM_OS) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, video);
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } else {
            SHARE_MEDIA platform = BaseShareManager.toPlatform(media);
            // QQ and QZONE choose the com.tencent.mobileqq package; every other platform chooses
            // com.tencent.mm.
            boolean qq = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE;
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(qq ? "com.tencent.mobileqq" : "com.tencent.mm");
            // Both the SDK's install check and a launch intent are required. If either fails, the
            // not-installed toast shows, although the video is already in the gallery.
            if (UMShareAPI.get(activity).isInstall(activity, platform) && launch != null) {
                ToastUtils.showToast(activity, "视频已保存到相册，请在相册中选择视频分享");
                activity.startActivity(launch);
            } else {
                ToastUtils.showToast(activity, qq ? "未安装QQ" : "未安装微信");
            }
        }
    }

    /** Downloads the video into the gallery; its content address there. */
    private static Uri download(ContentResolver resolver, String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            ContentValues values = new ContentValues();
            // The timestamp in the name keeps repeated downloads from asking for the same file
            // name.
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "video_" + System.currentTimeMillis() + ".mp4");
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("gallery refused the video");
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("gallery refused the video");
                }
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the body, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removes the row inserted above so a failed copy leaves no empty gallery entry,
                // then rethrows so share reports the failure.
                resolver.delete(uri, null, null);
                throw e;
            }
            return uri;
        }
    }
}
