package com.drasavio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.commonlib.manager.ShareMedia;
import com.drasavio.R;

/**
 * The share panel at the bottom of the screen (dialog_share): WeChat friends, Moments, QQ and QQ
 * Zone, and for pictures (type "pic") saving them too. A tap closes it and hands the target on.
 */
public class ShareDialog extends Dialog {

    private final boolean pictures;
    private ShareMediaSelectListener listener;

    /** Told the share target picked. */
    public interface ShareMediaSelectListener {
        /**
         * The dialog only calls onSelect, which forwards to onSelected by default. A listener may
         * override either one.
         */
        default void onSelect(ShareMedia shareMedia) {
            onSelected(shareMedia);
        }

        default void onSelected(ShareMedia shareMedia) {
        }
    }

    public ShareDialog(Context context) {
        this(context, "");
    }

    /** type "pic": the pictures may also be saved to the gallery. */
    public ShareDialog(Context context, String type) {
        super(context);
        // A null or any other type hides the save button.
        pictures = "pic".equals(type);
    }

    public void setShareMediaSelectListener(ShareMediaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own. Full width with bottom
            // gravity makes it a sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The save button still gets a click listener below, but while gone it cannot be tapped.
        findViewById(R.id.share_save_local).setVisibility(pictures ? View.VISIBLE : View.GONE);
        // These two arrays are parallel: the button at an index picks the target at that index, so
        // keep their order and length equal.
        int[] ids = {R.id.share_weixin_friends, R.id.share_weixin_moments, R.id.share_qq, R.id.share_qqzone, R.id.share_save_local};
        ShareMedia[] medias = {ShareMedia.WEIXIN_FRIENDS, ShareMedia.WEIXIN_MOMENTS, ShareMedia.QQ, ShareMedia.QQZONE, ShareMedia.SAVE_LOCAL};
        for (int i = 0; i < ids.length; i++) {
            final ShareMedia media = medias[i];
            findViewById(ids[i]).setOnClickListener(v -> {
                // The panel closes before the listener acts, so anything the listener opens is not
                // left under it.
                dismiss();
                if (listener != null) {
                    listener.onSelect(media);
                }
            });
        }
        findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    }
}
