/*
 * Configures a bridged web view and sends its page events to one replaceable WebViewListener. The
 * constructor sets the page settings and registers a JsBridgeApi with a null namespace. It also
 * installs a WebViewClient and a WebChromeClient whose callbacks read the current listener each
 * time, so setWebViewListener may be called at any point. Link routing falls back to a fresh
 * default listener when none is set. One pending file chooser callback is kept in fileCallback
 * from onShowFileChooser until onActivityResult, which the hosting activity has to forward.
 */
package com.drasavio.ui.webview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * The app's web view: a JS-bridged web view ({@link DWebView}) whose pages may call the app
 * ({@link JsBridgeApi}), and whose loading, title, full-screen video, errors and links are told to
 * its {@link WebViewListener}. A page's file input opens the phone's file picker; the picked file
 * comes back through {@link #onActivityResult}.
 */
public class CommWebView extends DWebView {

    /** The request code of the file picker a page opened. */
    public static final int REQUEST_FILE_CHOOSER = 1401;

    /**
     * Null until setWebViewListener is called; the forwarding callbacks and JsBridgeApi check for
     * null and drop the event.
     */
    private WebViewListener webViewListener;
    /**
     * Non-null only between onShowFileChooser and the matching onActivityResult; each callback is
     * answered once.
     */
    private ValueCallback<Uri[]> fileCallback;

    /** Told what the page does and asks; each callback does nothing unless overridden. */
    public static class WebViewListener {

        public void onEditUserInfo(String data, CompletionHandler handler) {
        }

        public void onSetResumeHandler(CompletionHandler handler) {
        }

        public void onBindWechat() {
        }

        public void onChooseAddress(CompletionHandler handler) {
        }

        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        }

        public void onHideCustomView() {
        }

        public void onSetShowClip(Object data) {
        }

        /** Web links load in the view; any other link (an app's scheme) is opened by its app. */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null, and any URL starting with "http" (so both http and https), returns false so
            // the web view loads it itself; a "tel:" link goes on to the intent below.
            if (url == null || url.startsWith("http")) {
                return false;
            }
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the view's context is not an
                // Activity.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                // no app for the link: it stays unopened
            }
            // Returns true even when no app could open the link, so the view does not try to load
            // a non-web scheme.
            return true;
        }

        public void onReceivedError(int errorCode, String description, String failingUrl) {
        }

        public void onLoginSuccessListener(JsBridgeApi.LoginSuccessListener listener) {
        }

        public void onScanCode(JsBridgeApi.ScanCodeListener listener) {
        }

        public void onCheckLocation(JsBridgeApi.CheckLocationListener listener) {
        }

        public void onHeaderStyle(Object data) {
        }

        public void onProgressChanged(int newProgress) {
        }

        public void onReceivedTitle(String title) {
        }

        public void onShowLoading(boolean withBar) {
        }

        public void onHideLoading() {
        }

        public void onSavePictures(Object data) {
        }

        public void onPay(Object data, JsBridgeApi.PayResultListener listener) {
        }

        public void onShowDialog(int type, Object data, JsBridgeApi.DialogClickListener listener) {
        }
    }

    public CommWebView(Context context) {
        this(context, null);
    }

    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Wide viewport plus overview mode fits pages to the view width; compatibility
        // mixed-content mode lets https pages load some http resources.
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        addJavascriptObject(new JsBridgeApi(this), null);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Without a listener, a throwaway default listener still applies the scheme
                // routing, so app links open either way.
                return webViewListener != null ? webViewListener.shouldOverrideUrlLoading(CommWebView.this, url)
                        : new WebViewListener().shouldOverrideUrlLoading(CommWebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported; a failed subresource such as an image is
                // dropped.
                if (webViewListener != null && request.isForMainFrame()) {
                    webViewListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (webViewListener != null) {
                    webViewListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                if (webViewListener != null) {
                    // The method reference adapts the platform callback to the listener's callback
                    // type, so calling onCustomViewHidden on it reaches the web view's own
                    // callback.
                    webViewListener.onShowCustomView(view, callback::onCustomViewHidden);
                }
            }

            @Override
            public void onHideCustomView() {
                if (webViewListener != null) {
                    webViewListener.onHideCustomView();
                }
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // startActivityForResult needs an Activity; returning false hands the request back
                // to the web view.
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                // A still-pending earlier chooser is answered with null (cancelled) before it is
                // replaced, so that page input is not left waiting.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }

    /**
     * JsBridgeApi reads this on the main thread at call time, so bridge calls see whichever
     * listener is current.
     */
    WebViewListener getWebViewListener() {
        return webViewListener;
    }

    /** Calls the page's handler with the arguments; its return value goes to the callback. */
    public <T> void callHandlerWithArgs(String method, Object[] args, OnReturnValue<T> handler) {
        callHandler(method, args, handler);
    }

    /** Hands the file picked for the page's file input (none when cancelled) to the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no pending chooser, are ignored, so the host
        // may forward every result here.
        if (requestCode != REQUEST_FILE_CHOOSER || fileCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled pick; the field is then cleared so the next
        // chooser starts fresh.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }
}
