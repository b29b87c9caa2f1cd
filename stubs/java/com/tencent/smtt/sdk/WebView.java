package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Tencent X5 web SDK (not rebuilt): X5's own browser engine is a renderer that is
 * not here, so an X5 web view is the platform {@link android.webkit.WebView}, whose settings it
 * hands out as X5 {@link WebSettings}.
 */
public class WebView extends android.webkit.WebView {
    private WebSettings settings;

    /**
     * X5's WebView is a FrameLayout around an engine view, not a subclass of the platform view.
     */
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }
}
