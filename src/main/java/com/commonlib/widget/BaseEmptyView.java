package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the views that stand in for a page's content while it loads, is empty or failed; a tap on
 * "reload" tells the page through its {@link OnReloadListener}.
 */
public abstract class BaseEmptyView extends FrameLayout {

    private OnReloadListener reloadListener;

    public BaseEmptyView(Context context) {
        super(context);
    }

    public BaseEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    /** Tells the page to load again. */
    protected void reload() {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /** Told when the user asks to load a failed page again; pages override either name. */
    public interface OnReloadListener {
        default void onReload() {
            reload();
        }

        default void reload() {
        }
    }
}
