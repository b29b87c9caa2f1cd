package com.commonlib;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.commonlib.base.BaseAbActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout that {@link #getLayoutId()} names, binds its views with
 * ButterKnife, then runs {@link #initView()} and {@link #initData()}.
 */
public abstract class BaseActivity extends BaseAbActivity {

    /**
     * The screen itself, set first in onCreate so that every hook after it can use it.
     */
    protected Context mContext;
    /** Set by a screen when its next first-page load shows the loading state. */
    protected boolean flag_need_show_loading;
    /** A screen's kind, set before {@link #onCreate} by screens that need one. */
    protected int activityFlag;
    /**
     * On by default; a screen, or the web page it shows, turns it off.
     */
    private boolean showClip = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, which is the last point where window features can still be
        // requested.
        beforeSetContent();
        setContentView(getLayoutId());
        // Binds after the layout is set, so the bound views exist. initView runs after the bind,
        // so its fields are already filled.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /** Runs before the content view is set. */
    protected void beforeSetContent() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Whether this screen reacts to a copied goods link; screens that must not return false. */
    protected boolean isShowClip() {
        return showClip;
    }

    /** Whether this screen reacts to a copied goods link, as a web page it shows asks. */
    public void setShowClicp(boolean showClip) {
        this.showClip = showClip;
    }

    public void setActivityFlag(int flag) {
        this.activityFlag = flag;
    }

    /**
     * Status bar style. 1: white with dark icons; 2: the app colour with light icons; 3: transparent, the
     * content drawn under it, dark icons; 4: transparent, the content under it, light icons (pages whose
     * header is dark or coloured).
     */
    protected void setStatusBar(int type) {
        Window window = getWindow();
        View decor = window.getDecorView();
        // A translucent status bar ignores setStatusBarColor, and the colour is only drawn when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The dark-icon flag is cleared first, so a call with type 2 or 4 undoes an earlier type 1
        // or 3.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (type == 3 || type == 4) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (type == 2) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            window.setStatusBarColor(Color.WHITE);
        }
        if (type == 1 || type == 3) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
