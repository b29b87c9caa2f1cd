package com.drasavio.ui.webview.widget;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.commonlib.util.LoginCheckUtil;
import com.drasavio.manager.PageManager;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * What the app's web pages may ask of the app, through the JS bridge of {@link CommWebView}
 * (e.g. {@code dsBridge.call("login", {}, callback)}). Each call is handed to the web view's
 * {@link CommWebView.WebViewListener} on the main thread; an answer goes back to the page's
 * callback: login 1/0, the scanned text, the pay result code, the dialog button index. Choosing an
 * address or a location opens the page where the user picks it.
 */
public class JsBridgeApi {

    /** Told whether the user logged in. */
    public interface LoginSuccessListener {
        void onLoginSuccess(boolean success);
    }

    /** Told the text of a scanned code. */
    public interface ScanCodeListener {
        void onScanResult(String content);
    }

    /** Told the user picked a location. */
    public interface CheckLocationListener {
        void onLocationChecked();
    }

    /** Told the button (or pay way) picked in a dialog. */
    public interface DialogClickListener {
        void onClick(int which);
    }

    /** Told how a payment ended (1 paid, -1 cancelled, 0 failed). */
    public interface PayResultListener {
        void onResult(int resultCode, String msg);
    }

    private final CommWebView webView;
    /**
     * Bridge methods are called off the UI thread, so each call is posted to the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    JsBridgeApi(CommWebView webView) {
        this.webView = webView;
    }

    /**
     * The listener is read when the posted task runs. With none set, the call is dropped and the
     * page's callback is never answered.
     */
    private void run(final ListenerCall call) {
        main.post(() -> {
            CommWebView.WebViewListener listener = webView.getWebViewListener();
            if (listener != null) {
                call.on(listener);
            }
        });
    }

    private interface ListenerCall {
        void on(CommWebView.WebViewListener listener);
    }

    @JavascriptInterface
    public void editUserInfo(Object data, final CompletionHandler<Object> handler) {
        // String.valueOf turns null data into the text "null".
        run(l -> l.onEditUserInfo(String.valueOf(data), handler));
    }

    @JavascriptInterface
    public void setResumeHandler(Object data, final CompletionHandler<Object> handler) {
        run(l -> l.onSetResumeHandler(handler));
    }

    @JavascriptInterface
    public void bindWechat(Object data) {
        run(CommWebView.WebViewListener::onBindWechat);
    }

    @JavascriptInterface
    public void chooseAddress(Object data, final CompletionHandler<Object> handler) {
        run(l -> {
            l.onChooseAddress(handler);
            // The listener gets the handler before the address page opens, so it can answer when
            // the user returns.
            PageManager.goAddressListPage(webView.getContext(), true);
        });
    }

    @JavascriptInterface
    public void setShowClip(Object data) {
        run(l -> l.onSetShowClip(data));
    }

    /** Logs the user in (the login page opens unless logged in) and answers 1 when they are. */
    @JavascriptInterface
    public void login(Object data, final CompletionHandler<Object> handler) {
        // One answer object is shared by the listener and the login check. A 0 can only come from
        // the listener; the login check only ever answers 1.
        final LoginSuccessListener answer = success -> handler.complete(success ? 1 : 0);
        run(l -> {
            l.onLoginSuccessListener(answer);
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    answer.onLoginSuccess(true);
                }
            });
        });
    }

    @JavascriptInterface
    public void scanCode(Object data, final CompletionHandler<Object> handler) {
        // The scanned text goes back to the page unchanged.
        run(l -> l.onScanCode(handler::complete));
    }

    @JavascriptInterface
    public void checkLocation(Object data, final CompletionHandler<Object> handler) {
        run(l -> {
            // The page always gets 1; there is no answer for a pick the user abandons.
            l.onCheckLocation(() -> handler.complete(1));
            PageManager.openLocationPage(webView.getContext());
        });
    }

    @JavascriptInterface
    public void headerStyle(Object data) {
        run(l -> l.onHeaderStyle(data));
    }

    @JavascriptInterface
    public void showLoading(Object data) {
        // The bar shows unless data is exactly "0"; null data gives "null", so the bar shows.
        run(l -> l.onShowLoading(!"0".equals(String.valueOf(data))));
    }

    @JavascriptInterface
    public void hideLoading(Object data) {
        run(CommWebView.WebViewListener::onHideLoading);
    }

    @JavascriptInterface
    public void savePictures(Object data) {
        run(l -> l.onSavePictures(data));
    }

    @JavascriptInterface
    public void pay(Object data, final CompletionHandler<Object> handler) {
        // Only the result code reaches the page; the message is dropped.
        run(l -> l.onPay(data, (code, msg) -> handler.complete(code)));
    }

    /** Shows the dialog of data's "type" (1 pay ways, 2 share, 3 confirm). */
    @JavascriptInterface
    public void showDialog(Object data, final CompletionHandler<Object> handler) {
        // The type is read before posting. Data that is not a JSONObject gives 0, which is none of
        // the listed types.
        final int type = data instanceof JSONObject ? ((JSONObject) data).optInt("type") : 0;
        run(l -> l.onShowDialog(type, data, handler::complete));
    }
}
