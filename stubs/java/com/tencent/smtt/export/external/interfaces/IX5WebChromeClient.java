package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 web SDK (not rebuilt): the page-chrome side of an X5 web view. X5's
 * engine is not here; its callbacks are the platform {@link android.webkit.WebChromeClient}'s.
 */
public interface IX5WebChromeClient {

    /** Hides a full-screen view the page showed; the platform callback, under X5's name. */
    interface CustomViewCallback extends android.webkit.WebChromeClient.CustomViewCallback {
    }
}
