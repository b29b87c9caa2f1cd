/*
 * Picture shares first pass the list through SharePicUtils.savePictures, whose success callback,
 * adapted by fetched, receives the local file paths and then runs the branch chosen by media: a
 * toast, a system chooser intent, a WeChat launch, or a Umeng ShareAction built from those files.
 * Web page and mini program shares skip the download and go straight to an intent, the clipboard
 * or a Umeng share. Every path ends in finish, which accepts a null listener; Umeng shares reach
 * it through the listener made by callback, the other branches call it directly. The class keeps
 * no mutable state, and the extra overloads only forward their arguments.
 */
package com.drasavio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.commonlib.manager.BaseShareManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.SharePicUtils;
import com.commonlib.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Shares pictures, web pages and WeChat mini programs. WeChat and QQ go through the Umeng share
 * SDK; {@link ShareMedia#SAVE_LOCAL} saves the pictures to the gallery, {@link ShareMedia#OPEN_WX}
 * saves them and opens WeChat, {@link ShareMedia#SYSTEM_OS} hands them to the system share sheet.
 * The listener is told when the share ended, however it ended.
 */
public class ShareManager extends BaseShareManager {

    /**
     * Package name given to PackageManager in openWechat to get WeChat's launch intent.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Forwards with toGallery false, which only matters in the platform branch; the save-local and
     * open-WeChat branches pass their own flag.
     */
    public static void shareImages(Context context, ShareMedia media, String title, String content, List<String> pics, ShareActionListener listener) {
        shareImages(context, false, media, title, content, pics, listener);
    }

    /**
     * Same arguments and the same forwarding as the shareImages overload above.
     */
    public static void share(Context context, ShareMedia media, String title, String content, List<String> pics, ShareActionListener listener) {
        shareImages(context, false, media, title, content, pics, listener);
    }

    /** Shares the pictures (web addresses or files) with the text; toGallery: also into the gallery. */
    public static void shareImages(final Context context, boolean toGallery, final ShareMedia media, String title, final String content,
                         List<String> pics, final ShareActionListener listener) {
        // A null list is treated as no pictures, so savePictures is still called and the listener
        // can still be finished from its callback.
        List<String> list = pics == null ? new ArrayList<>() : pics;
        final SharePicUtils pictures = SharePicUtils.getInstance(context);
        // media must not be null, since a switch on a null enum throws NullPointerException.
        switch (media) {
            case SAVE_LOCAL:
                pictures.savePictures(list, true, fetched(paths -> {
                    // Success or failure is judged only by whether any saved path came back.
                    ToastUtils.showToast(context, paths.isEmpty() ? "保存失败" : "保存本地成功");
                    finish(listener);
                }));
                break;
            case SYSTEM_OS:
                // false here: the files are only needed to build the share intent's Uris, not to
                // land in the gallery.
                pictures.savePictures(list, false, fetched(paths -> {
                    ArrayList<Uri> uris = pictures.getUris(paths);
                    // One Uri uses ACTION_SEND with a single stream extra; any other count,
                    // including zero, uses ACTION_SEND_MULTIPLE with the whole list. For example,
                    // three saved paths give three Uris and ACTION_SEND_MULTIPLE.
                    Intent send = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE).setType("image/*");
                    if (uris.size() == 1) {
                        send.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                    } else {
                        send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    }
                    send.putExtra(Intent.EXTRA_TEXT, content);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity. The listener is finished once the chooser starts, not when the
                    // user picks a target.
                    context.startActivity(Intent.createChooser(send, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish(listener);
                }));
                break;
            case OPEN_WX:
                pictures.savePictures(list, true, fetched(paths -> {
                    // The pictures are already saved when WeChat opens, and the listener is
                    // finished right away whether or not WeChat could be launched.
                    openWechat(context);
                    finish(listener);
                }));
                break;
            default:
                pictures.savePictures(list, toGallery, fetched(paths -> {
                    // ShareAction needs an Activity; for any other context the pictures are still
                    // saved but nothing is shared, and the listener is finished at once.
                    if (!(context instanceof Activity)) {
                        finish(listener);
                        return;
                    }
                    // Each saved path becomes one UMImage in the same order, so the platform
                    // receives the pictures as they were listed.
                    UMImage[] images = new UMImage[paths.size()];
                    for (int i = 0; i < images.length; i++) {
                        images[i] = new UMImage(context, new File(paths.get(i)));
                    }
                    // The listener is not finished here; callback finishes it when Umeng reports
                    // result, error or cancel.
                    new ShareAction((Activity) context).setPlatform(toPlatform(media)).withText(content).withMedias(images)
                            .setCallback(callback(context, listener)).share();
                }));
                break;
        }
    }

    /** Shares a WeChat mini program page (webUrl for old WeChat versions; miniType its release type). */
    public static void shareWxMiniProgram(Context context, String webUrl, String title, String desc, String miniType, String path, String userName,
                         String thumb, ShareActionListener listener) {
        // Same Activity requirement as the picture branch: without one, the listener is only told
        // the share finished.
        if (!(context instanceof Activity)) {
            finish(listener);
            return;
        }
        UMMin min = new UMMin(TextUtils.isEmpty(webUrl) ? "https://" : webUrl);
        min.setTitle(title);
        min.setDescription(desc);
        min.setThumb(thumb);
        min.setPath(path);
        min.setUserName(userName);
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(min).setCallback(callback(context, listener)).share();
    }

    /**
     * Only the parameter order differs; the arguments are reordered into shareWxMiniProgram's
     * signature.
     */
    public static void shareMiniProgram(Context context, String miniType, String title, String desc, String webUrl, String path,
                                        String userName, String thumb, ShareActionListener listener) {
        shareWxMiniProgram(context, webUrl, title, desc, miniType, path, userName, thumb, listener);
    }

    /** Shares a web page: to WeChat or QQ as a card; elsewhere its address goes as text. */
    public static void shareUrl(Activity activity, ShareMedia media, String title, String desc, String url, String thumb) {
        // Looked up before the branches because a null platform sends the share to the clipboard
        // branch below.
        SHARE_MEDIA platform = toPlatform(media);
        if (media == ShareMedia.SYSTEM_OS) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } else if (media == ShareMedia.SAVE_LOCAL || media == ShareMedia.OPEN_WX || platform == null) {
            // Media without a Umeng platform, saving locally and opening WeChat all copy the link;
            // for OPEN_WX it is already on the clipboard when WeChat opens.
            ClipBoardUtil.copy(activity, url);
            ToastUtils.showToast(activity, "链接已复制");
            if (media == ShareMedia.OPEN_WX) {
                openWechat(activity);
            }
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(desc);
            web.setThumb(thumb);
            // With a null listener the result toasts still show, and finish does nothing.
            new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(callback(activity, null)).share();
        }
    }

    /**
     * Forwards its arguments unchanged to shareUrl.
     */
    public static void share(Activity activity, ShareMedia media, String title, String desc, String url, String thumb) {
        shareUrl(activity, media, title, desc, url, thumb);
    }

    private static void openWechat(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // WeChat is launched only when all three hold: the context is an Activity, Umeng reports
        // WeChat installed, and PackageManager returned a launch intent. Otherwise the
        // not-installed toast is shown.
        if (context instanceof Activity && UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN) && launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ToastUtils.showToast(context, "未安装微信");
        }
    }

    /**
     * Result, error and cancel each show their own toast and then call finish once; onStart does
     * nothing, so the listener hears only about how the share ended.
     */
    private static UMShareListener callback(final Context context, final ShareActionListener listener) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                ToastUtils.showToast(context, "分享成功");
                finish(listener);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                // getMessage can return null, which string concatenation shows as the text "null".
                ToastUtils.showToast(context, "分享失败：" + throwable.getMessage());
                finish(listener);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                ToastUtils.showToast(context, "分享取消");
                finish(listener);
            }
        };
    }

    /**
     * Wraps a lambda as SharePicUtils's listener. Only onSuccess is forwarded, so each branch's
     * follow-up work and its finish call run inside that success callback.
     */
    private static SharePicUtils.PicDownSuccessListener fetched(final Consumer<List<String>> then) {
        return new SharePicUtils.PicDownSuccessListener() {
            @Override
            public void onSuccess(List<String> paths) {
                then.accept(paths);
            }
        };
    }

    /**
     * A null listener is allowed so callers that need no notice can pass null.
     */
    private static void finish(ShareActionListener listener) {
        if (listener != null) {
            listener.onShareFinish();
        }
    }
}
