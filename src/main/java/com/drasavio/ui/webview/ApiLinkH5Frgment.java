/*
 * Hosts a web page in a Tencent X5 web view with a JavaScript bridge and turns the page's bridge
 * requests into native actions: header styling, payment, sharing, saving pictures, scanning,
 * address and location callbacks, user-info edits and binding a WEIXIN account. setupWebView wires
 * the title bar, calls bindWebViewListener to attach the CommWebView.WebViewListener, then loads
 * the URL through H5LocalResourceManager. Many bridge requests store a callback in a field; the
 * matching EventBus event (login, address chosen, pay result, location checked, scan result) later
 * completes it. Event registration runs from onCreateView to onDestroy, while the web view is
 * destroyed in onDestroyView, so late callbacks null-check webView.
 */
package com.drasavio.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.base.BaseAbActivity;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.PayInfoBean;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.CheckedLocation;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.eventbus.PayResultMsg;
import com.commonlib.entity.eventbus.ScanCodeBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.BaseShareManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.EventBusManager;
import com.commonlib.manager.PayManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.SharePicUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientView;
import com.commonlib.widget.WebviewTitleBar;
import com.commonlib.widget.progress.HProgressBarLoading;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.BindWechatEntity;
import com.drasavio.entity.comm.H5CommBean;
import com.drasavio.entity.comm.H5TittleStateBean;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.manager.H5LocalResourceManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ShareManager;
import com.drasavio.ui.webview.widget.CommWebView;
import com.drasavio.ui.webview.widget.JsBridgeApi;
import com.drasavio.ui.webview.widget.JsUtils;
import com.drasavio.util.WebUrlHostUtils;
import com.drasavio.util.WxUtils;
import com.drasavio.widget.ShareDialog;
import com.google.gson.Gson;
import com.hjy.moduletencentad.AppUnionAdManager;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

/**************************************************************************************
 * app着陆页
 **************************************************************************************
 */
@SuppressLint("ValidFragment")
public class ApiLinkH5Frgment extends BasePageFragment {

    /**
     * Container of the title bar; applyHeaderStyle shows or hides it as a whole, depending on the
     * page's header JSON and fullScreen.
     */
    @BindView(R.id.ll_webview_title_bar)
    View ll_webview_title_bar;
    @BindView(R.id.titleBar)
    WebviewTitleBar titleBar;
    /**
     * Destroyed and set to null in onDestroyView, so code that can run after that (event handlers,
     * resume) must check it for null.
     */
    @BindView(R.id.webView)
    CommWebView webView;
    @BindView(R.id.mTopProgress)
    HProgressBarLoading mTopProgress;
    /**
     * Holds the view the page asks to show full size (for example video); filled in
     * onShowCustomView and emptied in onHideCustomView.
     */
    @BindView(R.id.my_fragment)
    FrameLayout my_fragment;
    /**
     * Colour strip behind the system status bar; shown with the status-bar height only when the
     * native header is hidden and the page draws under the status bar.
     */
    @BindView(R.id.statusbar_bg)
    RoundGradientView statusbar_bg;

    /**
     * Never null after construction, because each constructor passes it through
     * StringUtils.nonNull; the later contains() checks rely on that.
     */
    protected String url;
    /**
     * Only the value "apilink_center" changes behaviour: the page is then loaded only for a
     * logged-in user and reloaded after a login event.
     */
    private String pageType;//类型
    /**
     * Initial header-style JSON, applied once in bindWebViewListener before the page can send its
     * own style.
     */
    private String extraData;
    /**
     * When true, applyHeaderStyle hides both the title bar and the status-bar strip and ignores
     * any style data.
     */
    boolean titleBarHidden;
    /**
     * Set by the page through onSetResumeHandler and completed with 1 on every onResume; it is
     * kept, not cleared, so each later resume completes it again.
     */
    CompletionHandler resumeHandler;
    /**
     * Defaults to false; when true, the native header and the status-bar strip stay hidden even if
     * the page asks for the header.
     */
    private boolean fullScreen = false;
    /**
     * 最后一次选择的分享平台
     */
    ShareMedia lastShareMedia = null;
    /**
     * Saved from the bridge and told about success when a "login" event arrives.
     */
    JsBridgeApi.LoginSuccessListener loginSuccessListener;
    /**
     * One-shot: completed with the chosen address as JSON on "address_choose_success" and then
     * cleared, so a second event without a new request is ignored.
     */
    CompletionHandler addressCallback;
    /**
     * Receives the content of the next ScanCodeBean event with non-empty content.
     */
    JsBridgeApi.ScanCodeListener scanCodeListener;
    /**
     * Notified when a CheckedLocation event reports that a location was checked.
     */
    JsBridgeApi.CheckLocationListener checkLocationListener;
    /**
     * Last platform picked from the page's scene number when share() runs without the dialog.
     */
    ShareMedia shareMedia;
    /**
     * Shared with the asynchronous download and share callbacks in share(); a later share() call
     * replaces the list those callbacks read.
     */
    List<String> shareImages;
    /**
     * Kept by share() so the dialog listener of the latest share request stays referenced.
     */
    JsBridgeApi.DialogClickListener dialogClickListener;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_api_link_h5;
    }

    /**
     * pageType stays null and fullScreen false with this constructor.
     */
    public ApiLinkH5Frgment(String url, String extraData) {
        this.url = StringUtils.nonNull(url);
        this.extraData = extraData;
    }
    /**
     * Use this form to pass "apilink_center" and get login-gated loading.
     */
    public ApiLinkH5Frgment(String url, String extraData, String pageType) {
        this.url = StringUtils.nonNull(url);
        this.extraData = extraData;
        this.pageType = pageType;
    }
    /**
     * Use this form for pages that draw under the status bar without the native header.
     */
    public ApiLinkH5Frgment(String url, String extraData,boolean fullScreen) {
        this.url = StringUtils.nonNull(url);
        this.extraData = extraData;
        this.fullScreen = fullScreen;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events for that whole span.
        EventBusManager.getInstance().register(this);//注册事件
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    int statusBarDefaultHeight = 288;
    @Override
    protected void initView(View view) {
        //升级和积分页面不在页面初始化中初始化
        if(url.contains("upgrade") || url.contains("integral/index.html") || url.contains("")){

        }else {
            setupWebView();
        }
        WQPluginUtil.insert();

    }

    @Override
    protected void initData() {
        // Same test as in initView; when it holds, setup waits until data initialisation.
        if(url.contains("upgrade") || url.contains("integral/index.html") || url.contains("")){
            setupWebView();
        }
        WQPluginUtil.insert();
    }

    @Override
    protected void loadWithPermission() {
        //新积分广场初始化时也去检查权限
        if(url.contains("") ){
           if(!PermissionManager.getInstance(mContext).hasPermission()){
                ((BaseAbActivity)mContext).getPermissionManager().requestPermission(new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        setupWebView();
                    }
                });
            }
        }
    }

    /**
     * Safe to call more than once in the sense that it re-binds listeners and reloads, but it does
     * nothing until views are bound.
     */
    private void setupWebView() {
        // titleBar is null before view binding; leaving early avoids null access on every view
        // field used below.
        if (titleBar == null) {
            return;
        }
        // Flags passed straight to WebviewTitleBar; the listener below handles refresh, back and
        // share.
        titleBar.setButtonsVisible(true, false, true);

        titleBar.setOnTitleButtonClickListener(new WebviewTitleBar.OnTitleButtonListener() {
            @Override
            public void onRefreshClick() {
                webView.reload();
            }

            @Override
            public void onBackClick() {
                goBack();
            }

            @Override
            public void onShareClick() {
                // Share chain: storage permission, then the page's "shareFun" handler is asked for
                // share data, whose return value feeds share() with no dialog listener.
                if (getActivity() != null) {
                    if (getActivity() instanceof BaseAbActivity) {
                        ((BaseAbActivity)getActivity()).getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                            @Override
                            public void onGranted() {
                                webView.callHandler("shareFun", new OnReturnValue<Object>() {
                                    @Override
                                    public void onValue(Object retValue) {
                                        share(retValue,null);
                                    }
                                });
                            }
                        });
                    }
                }

            }
        });

        // Listeners and initial header style are bound before loadUrl so the first page events are
        // not missed.
        bindWebViewListener();


        // For "apilink_center" a logged-out user gets no load here; the "login" event handler
        // loads the page later. Other page types load at once.
        if(TextUtils.equals("apilink_center",pageType)){
            if (UserManager.getInstance().isLogin()) {
                WebUrlHostUtils.matchUrl(getContext(), url, new BaseWebUrlHostUtils.OnMatchUrlListener() {
                    @Override
                    public void onMatch(String url) {
                        // matchUrl delivers a possibly rewritten URL; getLocalUrl may map it to a
                        // local resource before loading.
                        webView.loadUrl(H5LocalResourceManager.getInstance().getLocalUrl(mContext,url));
                    }
                });
            }
        }else {
            webView.loadUrl(H5LocalResourceManager.getInstance().getLocalUrl(mContext,url));
        }
        // Reports the page open with the original url, not the matched one.
        StatisticsManager.onPageOpen(mContext,url,"ApiLinkH5Frgment","");
        WQPluginUtil.insert();
    }

    private void bindWebViewListener() {
        applyHeaderStyle(extraData);
        webView.setWebViewListener(new CommWebView.WebViewListener() {
            @Override
            public void onEditUserInfo(String data, CompletionHandler handler) {
                // The page's data goes to updateUserInfo, which completes the handler only after a
                // successful request.
                super.onEditUserInfo(data, handler);
                updateUserInfo(data,handler);
            }

            @Override
            public void onSetResumeHandler(CompletionHandler handler) {
                super.onSetResumeHandler(handler);
                // Replaces any earlier handler; only the latest one is completed on resume.
                resumeHandler = handler;
            }

            @Override
            public void onBindWechat() {
                super.onBindWechat();
                // Runs after a login check; authorisation starts only if the user has a mobile
                // number and wx_bind equals "1".
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        UserEntity.UserInfo userInfo=UserManager.getInstance().getUserInfo();
                        if (!TextUtils.isEmpty(userInfo.getMobile()) && TextUtils.equals( userInfo.getWx_bind(),"1")){
                            loginWithWeixin();
                        }

                    }
                });
            }

            /**
             * 收货地址
             * @param handler
             */
            @Override
            public void onChooseAddress(CompletionHandler handler) {
                super.onChooseAddress(handler);
                // Completed later by the "address_choose_success" event in onLoginStateChange.
                addressCallback = handler;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // The custom view is added on top; onHideCustomView removes all children, so each
                // show starts from an empty container.
                my_fragment.addView(view);
                my_fragment.setVisibility(View.VISIBLE);

            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                my_fragment.setVisibility(View.GONE);
                my_fragment.removeAllViews();

            }

            @Override
            public void onSetShowClip(Object data) {
                super.onSetShowClip(data);
                if (getActivity() != null && getActivity() instanceof BaseActivity){
                    BaseActivity activity = (BaseActivity) getActivity();
                    // Any value other than the string "0" turns the flag on, for example 1 or
                    // "true".
                    activity.setShowClicp(!TextUtils.equals("0", data.toString()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Map links: for a URL containing "m.amap.com/callAPP" and "dlat", the "android"
                // query value is parsed again and its dlat and dlon are shown in a native map
                // dialog.
                Uri parseUri = Uri.parse(url);
                //支持高德地图跳转app
                if (url.contains("m.amap.com/callAPP") && url.contains("dlat")) {
                    String androidUrl = parseUri.getQueryParameter("android");
                    if (!TextUtils.isEmpty(androidUrl)) {
                        Uri androidParseUrl = Uri.parse(androidUrl);
                        String dlon = androidParseUrl.getQueryParameter("dlon");
                        String dlat = androidParseUrl.getQueryParameter("dlat");
                        if (!TextUtils.isEmpty(dlat)) {
                            double dlat_ = StringUtils.toDouble(dlat);
                            double dlon_ = StringUtils.toDouble(dlon);
                            DialogManager.getInstance(mContext).showMapDialog(dlat_, dlon_,"");
                        }
                    }

                    // Returning true stops the web view from loading the map link itself.
                    return true;
                }
                //pinduoduo://com.xunmeng.pinduoduo
                if(url.contains("pinduoduo://com.xunmeng.pinduoduo")){ //添加拼多多app跳转
                    // The app-scheme link is opened only when that package is installed; either
                    // way the web view does not try to load the scheme.
                    if(CommonUtils.isAppInstalled(mContext,"com.xunmeng.pinduoduo")){
                        Intent intent =new Intent("android.intent.action.VIEW",
                                android.net.Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                }
                // All other URLs get the default handling of CommWebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                super.onReceivedError(errorCode, description, failingUrl);
                // Only 404 and 500 switch to the fixed error page; every error is also passed to
                // H5LocalResourceManager with the failing URL and this fragment's url.
                if (errorCode == 404 || errorCode == 500) {
                    webView.loadUrl("http://h5.example/error.html");
                }
                H5LocalResourceManager.getInstance().onLoadError(mContext,failingUrl,url);
            }

            @Override
            public void onLoginSuccessListener(JsBridgeApi.LoginSuccessListener loginSuccessListener) {
                super.onLoginSuccessListener(loginSuccessListener);
                // Qualified with the outer class because the parameter has the same name as the
                // field.
                ApiLinkH5Frgment.this.loginSuccessListener = loginSuccessListener;
            }

            @Override
            public void onScanCode(JsBridgeApi.ScanCodeListener scanCodeListener) {
                // The field is passed to super before it is replaced, so super sees the previously
                // stored listener.
                super.onScanCode(ApiLinkH5Frgment.this.scanCodeListener);
                ApiLinkH5Frgment.this.scanCodeListener = scanCodeListener;
            }

            @Override
            public void onCheckLocation(JsBridgeApi.CheckLocationListener locationListener) {
                super.onCheckLocation(locationListener);
                ApiLinkH5Frgment.this.checkLocationListener = locationListener;
            }

            @Override
            public void onHeaderStyle(final Object o) {
                // Bridge calls can arrive off the UI thread; applyHeaderStyle touches views, so it
                // is posted to the Activity's UI thread. mContext must be an Activity here.
                super.onHeaderStyle(o);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        applyHeaderStyle(o);
                    }
                });
            }

            @Override
            public void onProgressChanged(int newProgress) {
                super.onProgressChanged(newProgress);
                // Progress may arrive after view binding is undone, hence the null check.
                if (mTopProgress != null) {
                    mTopProgress.setCurProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                super.onReceivedTitle(title);
                if (titleBar != null) {
                    titleBar.setTitle(title);
                }
            }

            @Override
            public void onShowLoading(boolean siBar) {
                super.onShowLoading(siBar);
                // The loading flag from the page is not used; the same progress dialog is shown
                // either way.
                showProgressDialog();
            }

            @Override
            public void onHideLoading() {
                super.onHideLoading();
                dismissProgressDialog();
            }

            @Override
            public void onSavePictures(final Object data) {
                super.onSavePictures(data);

                // An empty or missing picture list stops with a toast before any permission
                // prompt.
                final List<String> picUrls = JsUtils.parseCommBean(data).getPicUrls();
                if (picUrls == null || picUrls.size() == 0) {
                    ToastUtils.show(mContext, "图片地址为空");
                    return;
                }
                //检查内存卡写入权限
                if (getActivity() != null) {
                    if (getActivity() instanceof BaseAbActivity) {
                        ((BaseAbActivity)getActivity()).getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                            @Override
                            public void onGranted() {
                                // The progress dialog is dismissed only in onSuccess; the shown
                                // listener has no failure path.
                                showProgressDialog();
                                SharePicUtils.getInstance(mContext).savePictures(picUrls, true, new SharePicUtils.PicDownSuccessListener() {
                                    @Override
                                    public void onSuccess(List<String> pathsList) {
                                        dismissProgressDialog();
                                        ToastUtils.show(mContext, "保存本地成功");
                                    }
                                });
                            }
                        });

                    }
                }
            }

            @Override
            public void onPay(Object data, JsBridgeApi.PayResultListener payResultListener) {
                super.onPay(data, payResultListener);
                // A null parse result becomes an empty bean so the switch still runs. payType 1
                // pays with aliOrderStr and reports through the direct callback; payType 2 pays
                // with orderStr and reports later through the PayResultMsg event; any other value,
                // such as 0, does nothing.
                H5CommBean h5CommBean = JsUtils.parseCommBean(data);
                if (h5CommBean == null) {
                    h5CommBean = new H5CommBean();
                }

                PayInfoBean orderStr = h5CommBean.getOrderStr();
                String aliOrderStr = h5CommBean.getAliOrderStr();
                final JsBridgeApi.PayResultListener finalPayResultListener = payResultListener;

                switch (h5CommBean.getPayType()) {
                    case 1://支付宝
                        PayManager.aliPay(mContext, aliOrderStr, new PayManager.PayListener() {
                            @Override
                            public void onResult(int resultCode, String msg) {
                                if (finalPayResultListener != null) {
                                    finalPayResultListener.onResult(resultCode, msg);
                                }
                            }
                        });
                        break;
                    case 2://微信
                        // Stored so onPayResult can forward the result, since this pay call gets
                        // no listener.
                        ApiLinkH5Frgment.this.payResultListener = payResultListener;
                        PayManager.wxPay(mContext, orderStr, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onShowDialog(int titleBarType, final Object o, JsBridgeApi.DialogClickListener dialogClickListener) {
                super.onShowDialog(titleBarType, o, dialogClickListener);
                // Type 1 shows the pay-type dialog, 2 shares after storage permission, 3 shows a
                // confirm dialog; other values are ignored.
                switch (titleBarType) {
                    case 1:
                        showPayDialog(o,dialogClickListener);
                        break;
                    case 2:
                        if (getActivity() != null) {
                            if (getActivity() instanceof BaseAbActivity) {
                                ((BaseAbActivity)getActivity()).getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                                    @Override
                                    public void onGranted() {
                                        share(o,dialogClickListener);
                                    }
                                });

                            }
                        }

                        break;
                    case 3:
                        showConfirmDialog();
                        break;
                    default:
                        break;
                }

            }

        });
        WQPluginUtil.insert();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the fragment tells the page it is in the foreground and passes it the
        // current clipboard text.
        notifyEnterForeground();
        if (resumeHandler != null) {
            // Signals the page's resume handler with the value 1.
            resumeHandler.complete(1);
        }
        //广告
        AppUnionAdManager.onResume();
    }

    private void notifyEnterForeground() {
        // After onDestroyView webView is null and the notice is skipped; the page's return value
        // is ignored.
        if (webView != null) {
            webView.callHandlerWithArgs("ds_enterForeground",
                    new Object[]{ClipBoardUtil.getClipText(mContext)},
                    new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {

                        }
                    });
        }
        WQPluginUtil.insert();
    }

    @Override
    public void onDestroy() {
        // Ends event delivery registered in onCreateView.
        super.onDestroy();

        EventBusManager.getInstance().unregister(this);
        //广告
        AppUnionAdManager.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(Object baseEntity) {
        // Any posted object reaches this method; only EventBusBean is handled, chosen by its type
        // string.
        if (baseEntity instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) baseEntity;
            String type = eventBusBean.getType();
            switch (type) {
                case "login":
                    //发送登录成功

                    notifyLoginStatus(1);
                        if (loginSuccessListener != null) {
                            loginSuccessListener.onLoginSuccess(true);
                        }
                        //登陆后重新加载数据
                    if (!url.contains("integral/index.html") && TextUtils.equals("apilink_center",pageType)) {
                        WebUrlHostUtils.matchUrl(getContext(), url, new BaseWebUrlHostUtils.OnMatchUrlListener() {
                            @Override
                            public void onMatch(String url) {
                                if (webView != null) {
                                    webView.loadUrl(H5LocalResourceManager.getInstance().getLocalUrl(mContext,url));
                                }
                            }
                        });
                    }
                    break;
                // Logout only notifies the page with status 0; no reload happens.
                case "login_out":
                    notifyLoginStatus(0);
                    break;
                case "address_choose_success":
                    // The bean is assumed to be an AddressInfoBean and is sent to the page as Gson
                    // JSON.
                    if (addressCallback != null) {
                        AddressListEntity.AddressInfoBean addressInfoBean = (AddressListEntity.AddressInfoBean) eventBusBean.getBean();
                        Gson gson = new Gson();
                        String json = gson.toJson(addressInfoBean);
                        addressCallback.complete(json);
                        addressCallback = null;
                    }
                    break;

            }
        }
    }
    //通知js登录状态
    private void notifyLoginStatus(int status){
        // Calls the page's "ds_LoginStatus" handler with 1 for login and 0 for logout; its return
        // value is ignored.
        if(webView!=null){
            webView.callHandlerWithArgs("ds_LoginStatus",
                    new Object[]{status},
                    new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {

                        }
                    });
        }
        WQPluginUtil.insert();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultMsg payResultMsg) {
        // Forwards every PayResultMsg to the listener stored by a payType 2 request; the listener
        // is not cleared, so later results reach it too.
        int result = payResultMsg.getPayResult();
        if (payResultListener != null) {
            payResultListener.onResult(result, payResultMsg.getResultMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedLocation(CheckedLocation location) {
        // Only a checked location triggers the listener.
        if (location.isHasChecked() && checkLocationListener != null) {
            checkLocationListener.onLocationChecked();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanCodeSuccess(ScanCodeBean scanCodeBean) {
        // Empty scan content is dropped.
        String content = scanCodeBean.getContent();
            if (!TextUtils.isEmpty(content) && scanCodeListener!=null) {
                scanCodeListener.onScanResult(content);
            }
    }

    /**
     * Set only by the payType 2 branch of onPay.
     */
    JsBridgeApi.PayResultListener payResultListener;

    private void showConfirmDialog() {
        // Both dialog buttons do nothing; the dialog only informs.
        DialogManager.getInstance(mContext).showTipDialog("", "", "", "", new DialogManager.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        WQPluginUtil.insert();
    }

    private void showPayDialog(Object data, final JsBridgeApi.DialogClickListener dialogClickListener) {
        DialogManager.getInstance(mContext).showPayTypeDialog(new DialogManager.PayDialogListener() {
            @Override
            public void onPayTypeSelected(int way) {
                // The chosen pay way is passed to the page's listener, which must not be null for
                // this call.
                dialogClickListener.onClick(way);
            }
        });
        WQPluginUtil.insert();
    }

    /**
     * Parses the page's share data and picks a path: scene 5 shares a mini program, scene 4 uses
     * the system share sheet, otherwise a share dialog when isShow is non-zero, or a direct share
     * to the platform mapped from scene.
     */
    private void share(Object data, JsBridgeApi.DialogClickListener dialogClickListener ) {
        this.dialogClickListener = dialogClickListener;
        final H5CommBean h5CommBean = JsUtils.parseCommBean(data);

        // Any non-zero isShow means the user picks the platform in ShareDialog.
        Boolean isShow = h5CommBean.getIsShow()!=0;
        int scene = h5CommBean.getScene();
        final String title = h5CommBean.getTitle();
        final String desc = h5CommBean.getDesc();
        String contentUrl = h5CommBean.getContentUrl();
        shareImages = h5CommBean.getImages();
        String thumb = h5CommBean.getThumb();
        String miniProgramType = h5CommBean.getMiniProgramType();//小程序版本

        // A missing image list becomes empty so later calls get a list, not null.
        if (shareImages == null) {
            shareImages = new ArrayList<>();
        }

        // An empty contentUrl means an image share (type 1); any contentUrl means a link share
        // (type 2).
        final int type;
        if(TextUtils.isEmpty(contentUrl)){//分享图片
            type=1;
        }else{//分享链接
            type=2;
        }
        //分享小程序
        if (scene == 5) {
            String miniId = h5CommBean.getMiniId();
            String miniPath = h5CommBean.getMiniPath();
            showProgressDialog();
            ShareManager.shareMiniProgram(getContext(), miniProgramType,title, desc, contentUrl, miniPath, miniId, thumb, new BaseShareManager.ShareActionListener() {
                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
            return;
        }

        // System sheet: images are saved first; one saved file uses ACTION_SEND, two or more use
        // ACTION_SEND_MULTIPLE, none opens nothing.
        if (scene == 4) {
            if(type==1){
                SharePicUtils.getInstance(mContext).savePictures(shareImages, false, new SharePicUtils.PicDownSuccessListener() {
                    @Override
                    public void onSuccess(List<String> pathsList) {
                        ArrayList<Uri> uris = SharePicUtils.getInstance(mContext).getUris(pathsList);
                        if (uris.size() == 1) {
                            Intent share_intent = new Intent();
                            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share_intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                            share_intent.setType("image/*");//设置分享内容的类型
                            Intent intent = Intent.createChooser(share_intent,"");
                            startActivity(intent);
                        } else if (uris.size() > 1) {
                            Intent picIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            picIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            picIntent.putExtra(Intent.EXTRA_STREAM, uris);
                            picIntent.setType("image/*");//设置分享内容的类型
                            Intent intent = Intent.createChooser(picIntent,"");
                            startActivity(intent);
                        }
                    }

                });
            }else{
                // A link goes to the system as plain text without a chooser title.
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.putExtra(Intent.EXTRA_TEXT,contentUrl);
                share_intent.setType("text/plain");//设置分享内容的类型
                startActivity(share_intent);
            }
            return;
        }

        if (isShow) {
            if(type==1){
                final ShareDialog shareDialog = new ShareDialog(mContext);
                shareDialog.setShareMediaSelectListener(new ShareDialog.ShareMediaSelectListener() {
                    @Override
                    public void onSelect(final ShareMedia shareMedia) {
                        showProgressDialog();
                        // The pictures are downloaded before sharing, but shareImages, not the
                        // downloaded paths, is passed on.
                        SharePicUtils.getInstance(mContext).downloadPictures(shareImages, new SharePicUtils.PicDownSuccessListener() {
                            @Override
                            public void onSuccess(List<String> pathsList) {
                                ShareManager.shareImages(mContext, shareMedia, title, desc, shareImages, new BaseShareManager.ShareActionListener() {
                                    @Override
                                    public void onComplete() {
                                        lastShareMedia = shareMedia;
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        });
                    }
                });
                shareDialog.show();
            }else{
                final ShareDialog shareDialog = new ShareDialog(mContext);
                shareDialog.setShareMediaSelectListener(new ShareDialog.ShareMediaSelectListener() {
                    @Override
                    public void onSelect(ShareMedia shareMediaParam) {

                        // For link shares the choice is remembered as soon as it is made, not
                        // after the share ends.
                        lastShareMedia = shareMediaParam;
                        ShareManager.shareUrl(getActivity(), shareMediaParam, title, desc, contentUrl, thumb);
                    }
                });
                shareDialog.show();
            }
        } else {
            // Default platform for unknown scenes; for example scene 1 gives moments, scene 3
            // QQZONE, and scene 7 stays WEIXIN_FRIENDS.
            shareMedia = ShareMedia.WEIXIN_FRIENDS;
            if (scene == 0) {
                shareMedia = ShareMedia.WEIXIN_FRIENDS;
            } else if (scene == 1) {
                shareMedia = ShareMedia.WEIXIN_MOMENTS;
            } else if (scene == 2) {
                shareMedia = ShareMedia.QQ;
            } else if (scene == 3) {
                shareMedia = ShareMedia.QQZONE;
            }
            lastShareMedia = shareMedia;
            if(type==1){
                showProgressDialog();
                ShareManager.shareImages(mContext, shareMedia, title, desc, shareImages, new BaseShareManager.ShareActionListener() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }else{
                ShareManager.shareUrl(getActivity(), shareMedia, title, desc, contentUrl, thumb);
            }
        }
        WQPluginUtil.insert();
    }

    private void goBack() {
        // Steps back only when there is an earlier history entry; on the first page the back
        // button does nothing.
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {

            webView.goBack(); // goBack()表示返回WebView的上一页面
        }
    }

    private void applyHeaderStyle(final Object o) {
        // Without bound views there is nothing to style.
        if(this.titleBar == null){
            return;
        }
        // A hidden title bar wins over any style data, including a null one.
        if (titleBarHidden) {
            if (ll_webview_title_bar != null) {
                ll_webview_title_bar.setVisibility(View.GONE);
            }
            if (statusbar_bg!=null){
                statusbar_bg.setVisibility(View.GONE);
            }
            return;
        }

        // Null style data keeps the current header as it is.
        if (o == null) {
            return;
        }
        // Last style JSON seen, stored whether or not it parses.
        headerJson = o.toString();
        H5TittleStateBean h5CommBean = JsUtils.parseTitleState(o.toString());
        if (h5CommBean != null) {
            String native_headershow = h5CommBean.getNative_headershow();//导航栏0\1
            String top_link_image = h5CommBean.getTop_link_image();
            String str_link_color = h5CommBean.getStr_link_color();
            String end_link_color = h5CommBean.getEnd_link_color();
            String native_top_words_color = h5CommBean.getNative_top_words_color();
            String topstyle = h5CommBean.getTopstyle();
            String titleName = h5CommBean.getTitleName();
            int statusBarAppearance = h5CommBean.getStatusBarAppearance();
            String progress_color = h5CommBean.getProgress_color();
            topstyle = StringUtils.nonNull(topstyle);
            titleName = StringUtils.nonNull(titleName);
            progress_color = StringUtils.nonNull(progress_color);
            // A page progress colour wins; otherwise the app template colour from AppConfigManager
            // is used.
            if (!TextUtils.isEmpty(progress_color)) {
                if (mTopProgress != null) {
                    mTopProgress.setmColor(progress_color);
                }
            }else {
                AppConfigEntity.Appcfg appCfg = AppConfigManager.getInstance().getAppcfg();
                if (mTopProgress != null) {
                    mTopProgress.setmColor(appCfg.getTemplate_color_ci());
                }
            }

            if (!TextUtils.isEmpty(titleName)) {
                if (titleBar != null) {
                    titleBar.setTitle(titleName);
                }
            }

            // Background order: image first, then a gradient when both colours are set, otherwise
            // the status-bar strip is given empty colours.
            if (!TextUtils.isEmpty(top_link_image)) {
                if (titleBar != null) {
                    titleBar.setBackgroundImage(top_link_image,  native_top_words_color);
                }
            } else if (!TextUtils.isEmpty(str_link_color) && !TextUtils.isEmpty(end_link_color)) {
                if (titleBar != null) {
                    titleBar.setGradientBackground( str_link_color,  end_link_color, native_top_words_color);
                }
                if (statusbar_bg != null) {
                    statusbar_bg.setGradientColor(str_link_color, end_link_color);
                }
            } else {
                if (statusbar_bg != null) {
                    statusbar_bg.setGradientColor("", "");
                }
            }

            // Header shown: the title bar is visible unless fullScreen; the status-bar strip is
            // hidden in both cases.
            if ("1".equals(native_headershow)) {//显示导航栏
                if (fullScreen) {//全面屏
                    if (ll_webview_title_bar != null) {
                        ll_webview_title_bar.setVisibility(View.GONE);
                    }
                    if (statusbar_bg != null){
                        statusbar_bg.setVisibility(View.GONE);
                    }
                } else {//不是全面屏
                    if (ll_webview_title_bar != null) {
                        ll_webview_title_bar.setVisibility(View.VISIBLE);
                    }
                    if (statusbar_bg != null) {
                        statusbar_bg.setVisibility(View.GONE);
                    }
                }

            } else {//隐藏导航栏
                if (ll_webview_title_bar != null) {
                    ll_webview_title_bar.setVisibility(View.GONE);
                }

                // Header hidden: the strip stays hidden when statusBarAppearance is 1 or
                // fullScreen is true. Example: native_headershow "0", statusBarAppearance 0,
                // fullScreen false gives a visible strip sized to the status-bar height.
                if (statusBarAppearance == 1) {
                    if (statusbar_bg != null) {
                        statusbar_bg.setVisibility(View.GONE);
                    }
                } else {
                    if (fullScreen) {
                        if (statusbar_bg != null) {
                            statusbar_bg.setVisibility(View.GONE);
                        }
                    } else {
                        if (statusbar_bg != null) {
                            // The height is set on the layout params before the view becomes
                            // visible below.
                            statusbar_bg.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
                        }
                        if (statusbar_bg != null) {
                            statusbar_bg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
        WQPluginUtil.insert();
    }

    private String headerJson = "";
    /**
     * 微信授权后绑定微信
     */
    public void loginWithWeixin() {
        // Asks the Umeng share API for WEIXIN platform info; only onComplete continues, start,
        // error and cancel do nothing.
        UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The value from WxUtils.getAuthData is what bindWechat sends to the server.
                String wxCode = WxUtils.getAuthData(map);
                bindWechat(wxCode);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
        WQPluginUtil.insert();
    }

    /**
     * 绑定微信
     */
    private void bindWechat(String wxOpenId) {
        // On success the user info is refreshed; on error the server message is shown.
        RequestManager.mobilebindwx(wxOpenId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                BindWechatEntity bindWechatEntity = (BindWechatEntity) entity;
                bindSuccess(bindWechatEntity);
            }

            public void bindSuccess(BindWechatEntity bindWechatEntity) {
                UserManager.getInstance().refreshUserInfo();
                ToastUtils.show(mContext, "");
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.insert();
    }

    private void updateUserInfo(String param, final CompletionHandler handler) {
        showProgressDialog();
        // The page's data is sent as the fifth argument with the other four empty. Only success
        // completes the JS handler; on error the page gets no reply, only a toast.
        RequestManager.editUserInfo("", "", "", "", param, new SimpleHttpCallback<BaseEntity>(mContext) {

            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                UserManager.getInstance().refreshUserInfo();
                ToastUtils.show(mContext, "");
                handler.complete("");
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.insert();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the web view with the fragment's view and drops the reference, so later event
        // handlers see null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the web view, for example for file choosers started from the page.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
