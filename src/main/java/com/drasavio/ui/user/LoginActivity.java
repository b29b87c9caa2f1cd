/*
 * Runs the login screen. Once the agreement box is ticked, it offers WeChat authorization or phone
 * login, and when the server's one-key config has direct_login_switch 1 it runs carrier one-key
 * login or binding through UMVerifyHelper. WeChat authorization data goes to wxLogin, and the
 * reply's type field sends the user to phone binding, the invite-code page or a saved login.
 * One-key tokens pass through directLogin into handleLoginResult in login mode or
 * checkBindConflict in bind mode, which may go on to checkRegisterConfig, registerAccount or
 * bindPhoneToWeixin. The fields isLoginMode, needFallback, pendingPhone and pendingUser are shared
 * state that must be set before getLoginToken runs, because the token and auth-page callbacks read
 * them later.
 */
package com.drasavio.ui.user;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.commonlib.BaseActivity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.ClickUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.LogUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.OneKeyConfigEntity;
import com.drasavio.entity.user.RegisterConfigEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.util.WebUrlHostUtils;
import com.drasavio.util.WxUtils;
import com.drasavio.widget.SimpleTextWatcher;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other modules open the page by path rather than by
 * class.
 */
@Route(path = "/android/LoginPage")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    /**
     * The agreement row that shakeBottomService moves sideways when the user tries to log in
     * without ticking the box.
     */
    @BindView(R.id.ll_bottom_service)
    View ll_bottom_service;
    /**
     * Kept in a field so shakeBottomService can cancel a shake that is still running before it
     * starts a new one.
     */
    ObjectAnimator objectAnimator;
    @BindView(R.id.phone_login_layout)
    View phone_login_layout;
    @BindView(R.id.weixin_login_layout)
    View weixin_login_layout;
    @BindView(R.id.change_login_type)
    TextView changeLoginType;
    @BindView(R.id.iv_check_bg)
    ImageView iv_check_bg;

    /**
     * Held in a field because the cancel button's listener is created before the dialog exists and
     * must reach it later to dismiss it.
     */
    AlertDialog loginDialog;
    @BindView(R.id.my_toolbar)
    TitleBar titleBar;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.user_privacy)
    TextView user_privacy;
    @BindView(R.id.tv_login_des)
    TextView tv_login_des;
    @BindView(R.id.iv_login_change)
    ImageView iv_login_change;

    /**
     * True for one-key login and false for one-key binding after WeChat. startOneKeyLogin and
     * startOneKeyLoginWithFallback set it, the token callbacks read it to pick the login or bind
     * branch, and configAuthUi reads it to pick the button and link texts.
     */
    boolean isLoginMode = true;
    /**
     * Starts false and is flipped only by toggleAgreementCheck. Both the WeChat button and the
     * phone button refuse to proceed while it is false.
     */
    private boolean agreementChecked = false;
    int defaultHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }
    /**
     * h5页面地址
     */
    private String userAgreementUrl;//用户协议
    /**
     * Both URLs stay null until the listener in loadH5Urls fires, and configAuthUi uses whatever
     * value they hold when it runs.
     */
    private String privacyPolicyUrl;//隐私政策
    /**
     * 微信登录回调后暂存的数据，供一键绑定使用
     */
    private String pendingPhone;
    /**
     * pendingPhone receives the WeChat code passed to startOneKeyLoginWithFallback, not a phone
     * number. Both fields are read later by the manual bind fallback, the invite-code page and
     * wxBindPhone.
     */
    private UserEntity pendingUser;

    /**
     * Null until initOneKeyLogin runs, which happens only after the one-key config arrives with
     * the switch at 1. configAuthUi, startOneKeyLogin and the request callbacks null-check it for
     * that reason.
     */
    UMVerifyHelper umVerifyHelper;

    /**
     * Null until the config request succeeds. When skipOneKeyLogin is set it holds a freshly
     * constructed CfgBean instead. Every one-key path requires getDirect_login_switch() to equal
     * 1.
     */
    private OneKeyConfigEntity.CfgBean oneKeyConfig;
    /**
     * Set to true before each token request. onTokenFailed opens the manual phone login or bind
     * page only while it is true.
     */
    private boolean needFallback = false;

    /**
     * Sets up the title bar, the phone icon and the texts, announces the page on EventBus, then
     * starts the two asynchronous loads for the one-key config and the protocol URLs.
     */
    @Override
    protected void initView() {
        setStatusBar(1);
        titleBar.setLeftImgRes(R.drawable.ic_close);
        // The close button plays the same exit animation as a back press, with
        // overridePendingTransition called right after finish so it applies to this exit.
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.anim_out);
            }
        });
        // Bounds are set explicitly because setCompoundDrawables draws nothing for a drawable
        // whose bounds are empty.
        Drawable drawable = CommonUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_login_phone), Color.WHITE);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvLoginPhone.setCompoundDrawables(drawable, null, null, null);

        tvCheck.setText("登录注册代表同意" + getResources().getString(R.string.app_label));
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        tv_login_des.setText(StringUtils.nonNull(appcfg != null ? appcfg.getApp_desc() : null));

        // Tells EventBus subscribers that the login page is opening.
        EventBus.getDefault().post(new EventBusBean("TO_LOGIN"));
        if (appcfg != null) {
            // The logo loads only when an app config exists, with the launcher icon as the
            // placeholder.
            ImageLoader.loadImage(mContext, iv_login_change, appcfg.getApp_logo_image(), R.mipmap.ic_launcher);
        }
        // Both loads are asynchronous. The verify helper is built only when the config reply
        // arrives, so a phone-login tap before that reply goes to the manual phone page.
        loadOneKeyConfig();
        loadH5Urls();
        WQPluginUtil.invoke();
    }

    /**
     * Picks the visible entry from app_login_mode. Mode 1 shows only WeChat, mode 2 shows only
     * phone, and any other value shows WeChat with the switch link. Without a config the views
     * keep their layout defaults.
     */
    @Override
    protected void initData() {
        AppConfigEntity.Appcfg Appcfg = AppConfigManager.getInstance().getAppcfg();
        if (null != Appcfg) {
            final int loginType = Appcfg.getApp_login_mode();
            switch (loginType) {
                case 1:
                    // INVISIBLE hides the switch link but keeps its space, so the rest of the
                    // layout does not shift.
                    changeLoginType.setVisibility(View.INVISIBLE);
                    phone_login_layout.setVisibility(View.GONE);
                    weixin_login_layout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    changeLoginType.setVisibility(View.INVISIBLE);
                    phone_login_layout.setVisibility(View.VISIBLE);
                    weixin_login_layout.setVisibility(View.GONE);
                    break;
                default:
                    changeLoginType.setVisibility(View.VISIBLE);
                    phone_login_layout.setVisibility(View.GONE);
                    weixin_login_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        WQPluginUtil.invoke();
    }

    /**
     * One ButterKnife handler for all seven ids. The WeChat button checks agreementChecked here,
     * while the phone button and switch link check it inside onLoginButtonClicked.
     */
    @OnClick({R.id.goto_weixin_login, R.id.ll_check, R.id.user_agreement, R.id.user_privacy, R.id.goto_phone_login, R.id.change_login_type, R.id.iv_login_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_weixin_login://微信登录
                if (!agreementChecked) {
                    shakeBottomService();
                    ToastUtils.show(mContext, "登录需要同意用户协议");
                    return;
                }
                loginWithWeixin();
                break;

            case R.id.goto_phone_login://手机登录
            case R.id.change_login_type://切换手机登录
                onLoginButtonClicked();
                break;
            case R.id.ll_check://勾选服务协议
                toggleAgreementCheck();
                break;
            case R.id.user_agreement://用户协议
                PageManager.openProtocolPage(mContext, "agreement");
                break;
            case R.id.user_privacy://隐私政策
                PageManager.openProtocolPage(mContext, "privacy");
                break;
            case R.id.iv_login_change:
                // The hidden dialog opens only in a debuggable build, after the click counter reaches 5.
                boolean result = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        && ClickUtils.isClickCountReached(5);
                if (result) {
                    // The watcher runs on every edit, so the debug page opens, and this screen
                    // finishes, as soon as the trimmed text equals the fixed string. No confirm
                    // step is needed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pwd, null);
                    EditText et_pwd = rootView.findViewById(R.id.et_pwd);
                    Button btnCancel = rootView.findViewById(R.id.btn_cancel);

                    et_pwd.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            super.afterTextChanged(s);
                            boolean equals = TextUtils.equals(s.toString().trim(), "dhandroid1024");
                            if (equals) {
                                PageManager.openDebugPage(mContext);
                                finish();
                            }
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginDialog.dismiss();
                        }
                    });
                    builder.setView(rootView);
                    loginDialog = builder.create();
                    // Outside taps cannot close the dialog, so it closes only through the cancel
                    // button or a back press.
                    loginDialog.setCanceledOnTouchOutside(false);
                    loginDialog.show();
                }
                break;
        }
    }


    /**
     * Jiggles the agreement row to the left and back. The translationX keyframes 0, -15dp, 0,
     * -15dp, 0, -10dp, 0, -5dp, 0 are spread evenly over 500 ms, about 62 ms per step, as a damped
     * shake that ends at rest.
     */
    private void shakeBottomService() {
        if (objectAnimator != null) objectAnimator.cancel();
        objectAnimator = ObjectAnimator.ofFloat(ll_bottom_service, "translationX",
                0, -CommonUtils.dp2px(mContext, 15),
                0, -CommonUtils.dp2px(mContext, 15),
                0, -CommonUtils.dp2px(mContext, 10),
                0, -CommonUtils.dp2px(mContext, 5),
                0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        WQPluginUtil.invoke();
    }

    /**
     * 微信登录
     */
    public void loginWithWeixin() {
        //微信授权登录
        boolean isInstall = UMShareAPI.get(mContext).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN);
        // Stops early with a toast when WeChat is not installed, so getPlatformInfo is called only
        // when the app is present.
        if (!isInstall) {
            ToastUtils.show(mContext, "您没有安装微信");
            return;
        }

        // Asks WeChat for authorization and user data. Only onComplete continues, turning the
        // returned map into the string sent to the server. Errors are only logged and cancel does
        // nothing, so the user stays on this screen. The callbacks depend on onActivityResult
        // forwarding results to UMShareAPI.
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                //授权成功后用微信返回的数据登录
                loginWithWeixinCode(WxUtils.buildLoginParam(data));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                LogUtils.log(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {

            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 是否勾选用户协议
     */
    private void toggleAgreementCheck() {
        // Flips the flag and swaps the icon. setImageResource(0) clears the tick image and leaves
        // only the stroked circle background.
        if (agreementChecked) {
            //取消勾选
            agreementChecked = false;
            iv_check_bg.setImageResource(0);
            iv_check_bg.setBackgroundResource(R.drawable.shape_circle_login_check_stroke);
        } else {
            //勾选
            agreementChecked = true;
            iv_check_bg.setImageResource(R.drawable.ic_share_right);
            iv_check_bg.setBackgroundResource(R.drawable.shape_circle_login_check);
        }
        WQPluginUtil.invoke();
    }

    /**
     * 用微信登录
     */
    private void loginWithWeixinCode(String code) {
        // The progress dialog stays up until the server answers, and both success and error
        // dismiss it.
        showProgressDialog();
        AppConfigEntity.Appcfg Appcfg = AppConfigManager.getInstance().getAppcfg();
        // login_type follows app_login_mode only for modes 0 and 1. Mode 2, any other value or a
        // missing config sends 0. For example, mode 1 sends 1 and mode 2 sends 0.
        int login_type = 0;
        if (null != Appcfg) {
            final int loginType = Appcfg.getApp_login_mode();
            switch (loginType) {
                case 0:
                    login_type = 0;
                    break;
                case 1:
                    login_type = 1;
                    break;
            }
        }
        // The reply's type decides the route. needmobile means a phone number is still required,
        // nomobile opens the invite-code page with the WeChat code as its last argument, and
        // wxloginok saves the user and closes the screen. Any other type only dismisses the
        // dialog. For needmobile, one-key binding runs only when skipOneKeyLogin is false and the
        // config switch is 1. Otherwise the manual bind page receives the code and the user.
        RequestManager.wxLogin(code, login_type, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                UserEntity entity = ((UserEntity) baseEntity);
                super.success(baseEntity);
                dismissProgressDialog();
                String type = entity.getType();
                String invite_require_code = entity.getInvite_require_code();
                switch (type) {
                    case "needmobile":
                        // 需要手机号的页面
                        if (AppConstants.skipOneKeyLogin) {
                            // 不走一键登录/绑定
                            PageManager.openBindPhonePage(mContext, code, entity);
                        } else if (oneKeyConfig != null && oneKeyConfig.getDirect_login_switch() == 1) {
                            // 走一键绑定
                            startOneKeyLoginWithFallback(code, entity);
                        } else {
                            PageManager.openBindPhonePage(mContext, code, entity);
                        }
                        break;
                    case "nomobile":
                        // 进入邀请码页面
                        PageManager.openInviteCodePage(mContext, "", "", "", invite_require_code + "", code);
                        break;
                    // The user is saved and the login event posted before finish, so subscribers
                    // can already read the new user.
                    case "wxloginok":
                        // 微信登录成功
                        UserManager.getInstance().saveUser(entity);
                        EventBus.getDefault().post(new EventBusBean("login"));
                        finish();
                        break;
                }
            }

            @Override
            public void error(int code, String data) {
                super.error(code, data);
                dismissProgressDialog();
                ToastUtils.show(mContext, data);
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * super finishes the activity, then the same exit animation as the close button is applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoginActivity.this.overridePendingTransition(0, R.anim.anim_out);
    }

    /**
     * Every result goes to UMShareAPI first so the WeChat authorization callbacks can fire. After
     * that, request 111 returning RESULT_OK counts as a completed login: the login event is posted
     * and the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    EventBus.getDefault().post(new EventBusBean("login"));
                    LoginActivity.this.finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onPageStart(mContext, "LoginActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a progress dialog from outliving the screen when another page,
        // such as the bind or register page, opens on top.
        dismissProgressDialog();
        StatisticsManager.onPageEnd(mContext, "LoginActivity");
    }

    /**
     * 初始化一键登录/绑定
     */
    private void initOneKeyLogin() {
        // One listener serves both the token request and the auth page. Each callback moves to the
        // UI thread with runOnUiThread before touching the helper's UI or starting requests.
        UMTokenResultListener mTokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        umVerifyHelper.hideLoginLoading();
                        // 返回内容含登录 token，不写入日志
                        Log.e("xxxxxx", "onTokenSuccess");
                        UMTokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(s, UMTokenRet.class);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // A reply that fails to parse is ignored and the auth page stays as it is.
                        if (tokenRet == null) {
                            return;
                        }
                        // Code 600001 returns without doing anything, code 600000 hands its token
                        // to directLogin, and any other code closes the auth page.
                        if (TextUtils.equals("600001", tokenRet.getCode())) {
                            return;
                        }
                        if (TextUtils.equals("600000", tokenRet.getCode())) {
                            String token = tokenRet.getToken();
                            directLogin(token);
                        } else {
                            umVerifyHelper.quitLoginPage();
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e("xxxxxx", "onTokenFailed:" + s);
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        umVerifyHelper.hideLoginLoading();
                        // Code 700000 sets the shared skipOneKeyLogin flag, so loadOneKeyConfig,
                        // the needmobile branch and onLoginButtonClicked take the manual paths
                        // from then on. Any other code falls back only when needFallback is set,
                        // opening phone login in login mode or phone binding with the pending code
                        // and user in bind mode.
                        try {
                            UMTokenRet fromJson = JSON.parseObject(s, UMTokenRet.class);
                            if (fromJson != null) {
                                if (TextUtils.equals("700000", fromJson.getCode())) {
                                    AppConstants.skipOneKeyLogin = true;
                                } else {
                                    // 一键登录失败，转到普通手机号登录/绑定页面
                                    if (needFallback) {
                                        if (isLoginMode) {
                                            PageManager.openPhoneLoginPage(mContext);
                                        } else {
                                            PageManager.openBindPhonePage(mContext, pendingPhone, pendingUser);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // The auth page is closed after every failure, including a reply that
                        // fails to parse.
                        umVerifyHelper.quitLoginPage();
                    }
                });
            }
        };
        // The same listener is passed to getInstance and again to setAuthListener.
        umVerifyHelper = UMVerifyHelper.getInstance(this, mTokenListener);
        // The secret is applied only when the switch is 1, which matches the only condition under
        // which loadOneKeyConfig calls this method.
        if (oneKeyConfig != null && oneKeyConfig.getDirect_login_switch() == 1) {
            umVerifyHelper.setAuthSDKInfo(StringUtils.nonNull(oneKeyConfig.getDirect_android_appsecret()));
        }
        boolean envCheck = umVerifyHelper.checkEnvAvailable();
        umVerifyHelper.setAuthListener(mTokenListener);
        // When the environment check fails, the helper stays assigned with its listener but
        // nothing is pre-fetched. startOneKeyLogin will still call getLoginToken on it later.
        if (!envCheck) {
            LogUtils.logWithTag("xxxxxx", "当前网络不支持，请检测蜂窝网络后重试:");
            return;
        }
        umVerifyHelper.setLoggerEnable(true);
        // Pre-fetches the number with a 5000 ms timeout so the later auth page opens faster. Both
        // outcomes are only logged.
        umVerifyHelper.accelerateLoginPage(5000, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String accelerateSuccess) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWithTag("xxxxxx", "预取号成功:");
                    }
                });
            }

            @Override
            public void onTokenFailed(String vendor, String accelerateError) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWithTag("xxxxxx", "预取号失败:");
                    }
                });
            }
        });
        umVerifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String data) {
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Entry point for login mode. isLoginMode and needFallback are set before configAuthUi because
     * the page texts and the later callbacks read them. The token request uses a 5000 ms timeout.
     */
    private void startOneKeyLogin() {
        isLoginMode = true;
        needFallback = true;
        configAuthUi();
        showProgressDialog();
        if (umVerifyHelper != null) {
            umVerifyHelper.getLoginToken(mContext, 5000);
        }
        WQPluginUtil.invoke();
    }

    ///////////////////////// 一键登录/绑定 UI 配置 /////////////////////////
    private TextView switchAccountView;

    /**
     * Rebuilds the auth page for the current mode on every call. A new switch view is created and
     * earlier registered views are removed, so the texts always match isLoginMode.
     */
    private void configAuthUi() {
        if (umVerifyHelper == null) return;
        createSwitchAccountView();
        umVerifyHelper.removeAuthRegisterXmlConfig();
        umVerifyHelper.removeAuthRegisterViewConfig();
        // The custom link returns to the manual flow for the current mode, phone login or phone
        // binding with the pending code and user, then closes the auth page.
        umVerifyHelper.addAuthRegistViewConfig("switch_acc_tv",
                new UMAuthRegisterViewConfig.Builder()
                        .setView(switchAccountView)
                        .setRootViewId(0)
                        .setCustomInterface(new UMCustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                if (isLoginMode) {
                                    PageManager.openPhoneLoginPage(mContext);
                                } else {
                                    PageManager.openBindPhonePage(mContext, pendingPhone, pendingUser);
                                }
                                umVerifyHelper.quitLoginPage();
                            }
                        })
                        .build());

        // API level 26 exactly uses SCREEN_ORIENTATION_BEHIND, and every other level uses sensor
        // portrait.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Logo, back icon, button background and checkbox images are given as drawable names, so
        // those names must exist in the app's resources. The two privacy links use the URL fields
        // as they stand now and are null if loadH5Urls has not answered yet. setPrivacyState is
        // called with false and later with true.
        umVerifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setStatusBarColor(Color.WHITE)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                .setLightColor(true)
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setNavReturnImgPath("ic_back")
                .setLogoImgPath("ic_launcher")
                .setLogoWidth(68)
                .setLogoHeight(68)
                .setLogoOffsetY(35)
                .setNumberColor(Color.parseColor("#333333"))
                .setNumberSize(26)
                .setNumFieldOffsetY(138)
                .setSloganOffsetY(180)
                .setSloganTextSize(13)
                .setSloganTextColor(Color.parseColor("#BBBBBB"))
                .setLogBtnText(isLoginMode ? "本机号码一键登录" : "本机号码一键绑定") //按钮文字
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnTextSize(15) // 设置按钮文字大小
                .setLogBtnMarginLeftAndRight(50) //设置按钮左右边距
                .setLogBtnBackgroundPath("shape_one_key_login_btn")
                .setLogBtnHeight(42) // 设置按钮高度
                .setLogBtnOffsetY(224)
                .setProtocolGravity(Gravity.LEFT) // 协议文字对齐方式
                .setProtocolLayoutGravity(Gravity.LEFT)  //协议文字对齐方式
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne("《" + CommonUtils.getAppName(mContext) + "用户服务协议》", userAgreementUrl)
                .setAppPrivacyTwo("《隐私政策》", privacyPolicyUrl)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#2275f7"))
                .setPrivacyOffsetY(280)
                .setPrivacyState(false)
                .setPrivacyBefore("登录即表示您已详细阅读并同意")
                .setCheckboxHidden(false)
                .setPrivacyState(true)
                .setPrivacyMargin(50)
                .setUncheckedImgPath("shape_circle_login_check_stroke")//未勾选check的图片
                .setCheckedImgPath("checkbox_icon_false") // 勾选状态的check的图片
                .setPrivacyTextSize(12)
                .setSwitchAccHidden(true)
                .setScreenOrientation(screenOrientation)
                .create());
        WQPluginUtil.invoke();
    }

    /**
     * 以代码 new 一个 TextView 展示 "其他手机号登录/绑定" 文案
     */
    private void createSwitchAccountView() {
        // A new view is built on every call, with its text chosen from isLoginMode, so isLoginMode
        // must be set before configAuthUi runs.
        switchAccountView = new TextView(getApplicationContext());
        // The row is full width and 46dp high, with 60dp side margins and a 340dp top margin. The
        // -1 passed to addRule is the value of RelativeLayout.TRUE.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(LoginActivity.this, 46));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.setMargins(CommonUtils.dp2px(LoginActivity.this, 60),
                CommonUtils.dp2px(LoginActivity.this, 340), CommonUtils.dp2px(LoginActivity.this, 60), 0);
        switchAccountView.setText(isLoginMode ? "其他手机号登录" : "其他手机号绑定");
        switchAccountView.setTextColor(-14518793);
        switchAccountView.setGravity(17);
        switchAccountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        switchAccountView.setLayoutParams(layoutParams);
        switchAccountView.getPaint().setFakeBoldText(true);
        WQPluginUtil.invoke();
    }


    /**
     * With skipOneKeyLogin set, it stores an empty CfgBean and never requests the config or builds
     * the helper. Otherwise it asks the server and initialises one-key only when
     * direct_login_switch is 1. An error leaves oneKeyConfig null, which every check treats as
     * switched off.
     */
    private void loadOneKeyConfig() {
        if (AppConstants.skipOneKeyLogin) {
            oneKeyConfig = new OneKeyConfigEntity.CfgBean();
            return;
        }
        RequestManager.oneKeyConfig(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                OneKeyConfigEntity entity = (OneKeyConfigEntity) baseEntity;
                super.success(baseEntity);
                oneKeyConfig = entity.getCfg();
                if (oneKeyConfig != null && oneKeyConfig.getDirect_login_switch() == 1) {
                    // 直接登录开关开启，初始化一键登录/绑定
                    initOneKeyLogin();
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Both protocol URLs share the same base and the xid returned by the host lookup, and differ
     * only in the type query value, agreement or privacy.
     */
    private void loadH5Urls() {
        WebUrlHostUtils.getH5Host(mContext, new BaseWebUrlHostUtils.GetH5HostListener() {
            @Override
            public void onH5Host(String type, String xid) {
                userAgreementUrl = "https://h5.protocol.example/page/nativeProtocol/index.html?xid=" + xid + "&type=agreement";
                privacyPolicyUrl = "https://h5.protocol.example/page/nativeProtocol/index.html?xid=" + xid + "&type=privacy";
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Sends the carrier token to the server. On success it hides the SDK's loading view and routes
     * by isLoginMode to handleLoginResult or checkBindConflict. On error it shows a toast and
     * leaves the auth page open.
     */
    private void directLogin(String token) {
        showProgressDialog();
        RequestManager.directLogin(StringUtils.nonNull(token), new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                UserEntity entity = (UserEntity) baseEntity;
                super.success(baseEntity);
                if (umVerifyHelper != null) {
                    umVerifyHelper.hideLoginLoading();
                }
                dismissProgressDialog();
                if (isLoginMode) {
                    handleLoginResult(entity);
                } else {
                    checkBindConflict(entity);
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(mContext, msg);
                if (umVerifyHelper != null) {
                    umVerifyHelper.hideLoginLoading();
                }
                dismissProgressDialog();
            }
        });
        WQPluginUtil.invoke();
    }

    /*处理一键登录结果*/
    private void handleLoginResult(UserEntity entity) {
        // exist equal to 1 means the number belongs to a known account, which is saved before the
        // screen closes. Otherwise mobile_reg_switch decides: 1 checks the register config with
        // the returned mobile, and any other value closes the auth page and tells the user to log
        // in with WeChat first. With no app config nothing happens and the auth page stays open.
        if (TextUtils.equals(entity.getExist(), "1")) {
            UserManager.getInstance().saveUser(entity);
            EventBus.getDefault().post(new EventBusBean("login"));
            if (umVerifyHelper != null) {
                umVerifyHelper.quitLoginPage();
            }
            LoginActivity.this.finish();

        } else {
            final String phone_number = entity.getMobile();
            AppConfigEntity.Appcfg app = AppConfigManager.getInstance().getAppcfg();
            if (app != null) {
                if (app.getMobile_reg_switch() == 1) {
                    //开启注册开关
                    checkRegisterConfig(phone_number);
                } else {
                    // 关闭注册开关
                    if (umVerifyHelper != null) {
                        umVerifyHelper.quitLoginPage();
                    }
                    DialogManager.getInstance(mContext).showDialog("提示", "您的手机号尚未注册，请先用微信登录", "", "确定", new DialogManager.OnClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                        }
                    });

                }
            }
        }
        WQPluginUtil.invoke();
    }

    /*获取当前的注册配置*/
    private void checkRegisterConfig(final String phone) {
        // invite_method 1 finishes at once without an invite code, by registering in login mode or
        // binding with prefer 1 in bind mode. Any other value opens the register page in login
        // mode or the invite-code page in bind mode, with pendingPhone last, and closes the auth
        // page. A null cfg leaves everything open.
        showProgressDialog();
        RequestManager.registerConfig(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                RegisterConfigEntity entity = (RegisterConfigEntity) baseEntity;
                super.success(baseEntity);
                dismissProgressDialog();
                RegisterConfigEntity.Cfg cfgEntity = entity.getCfg();
                if (cfgEntity != null) {
                    final String invite_require_code = cfgEntity.getInvite_require_code();
                    if (TextUtils.equals("1", cfgEntity.getInvite_method())) {
                        if (isLoginMode) {
                            registerAccount(phone);
                        } else {
                            bindPhoneToWeixin(1, phone);
                        }
                    } else {
                        if (isLoginMode) {
                            PageManager.openRegisterPage(mContext, 1, phone, getCountryCode(), "", invite_require_code, null);
                        } else {
                            PageManager.openInviteCodePage(mContext, phone, getCountryCode(), "", invite_require_code, pendingPhone);
                        }
                        if (umVerifyHelper != null) {
                            umVerifyHelper.quitLoginPage();
                        }
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /*一键登录状态下，直接注册*/
    private void registerAccount(String phone_number) {
        // Registers with the one-key number, the CN country code and fixed empty and "0" fields.
        // On success it posts both the login and REGISTER events before finishing.
        RequestManager.register(1, getCountryCode(), phone_number, "", "", "", "0", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                UserEntity entity = (UserEntity) baseEntity;
                super.success(baseEntity);
                dismissProgressDialog();
                UserManager.getInstance().saveUser(entity);
                EventBus.getDefault().post(new EventBusBean("login"));
                EventBus.getDefault().post(new EventBusBean("REGISTER"));
                if (umVerifyHelper != null) {
                    umVerifyHelper.quitLoginPage();
                }
                LoginActivity.this.finish();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(mContext, msg);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.invoke();
    }

    /*微信登录成功，从登录页面去手机绑定*/
    private void startOneKeyLoginWithFallback(final String code, final UserEntity wx_entity) {
        // Entry point for bind mode after a needmobile reply. The WeChat code and user are kept in
        // pendingPhone and pendingUser for the token callbacks, the fallback pages and
        // wxBindPhone, then the auth page opens with bind texts.
        isLoginMode = false;
        pendingPhone = code;
        pendingUser = wx_entity;
        needFallback = true;
        configAuthUi();
        showProgressDialog();
        if (umVerifyHelper != null) {
            umVerifyHelper.getLoginToken(mContext, 5000);
        }
        WQPluginUtil.invoke();
    }

    /*一键绑定时检查手机号与微信账号的状态*/
    private void checkBindConflict(final UserEntity entity) {
        // The checks run in order and the first match wins. pendingUser is non-null here, because
        // only startOneKeyLoginWithFallback sets isLoginMode to false. For example, WeChat exist 1
        // with phone exist 0 binds with prefer 0, phone exist 1 with wx_bind 0 and WeChat not
        // existing binds with prefer 1, and both existing is refused. Each refusal shows a toast
        // and leaves the auth page open.
        if (TextUtils.equals("1", pendingUser.getExist()) && TextUtils.equals("1", entity.getExist())) {
            // 该手机号和微信号都已存在，不允许绑定
            ToastUtils.show(mContext, "该手机号已经注册，请更换手机号");
        } else if (TextUtils.equals("1", entity.getExist()) && entity.getUserinfo() != null && TextUtils.equals("1", entity.getUserinfo().getWx_bind())) {
            // 手机号已注册并且已绑定微信，不允许绑定
            ToastUtils.show(mContext, "该手机账号已被绑定，请更换其他账号");
        } else if (TextUtils.equals("1", pendingUser.getExist()) && TextUtils.equals("0", entity.getExist())) {
            // 手机未注册、微信已存在
            bindPhoneToWeixin(0, entity.getMobile());
        } else if (TextUtils.equals("1", entity.getExist()) && entity.getUserinfo() != null && TextUtils.equals("0", entity.getUserinfo().getWx_bind())) {
            // 手机号已注册，微信未绑定
            bindPhoneToWeixin(1, entity.getMobile());
        } else {
            // 其他情况则走手机注册流程
            checkRegisterConfig(entity.getMobile());
            WQPluginUtil.invoke();
        }
    }

    /**
     * visitId is the opposite of prefer: prefer 1 sends visitId 0, and any other prefer sends 1.
     * pendingPhone is sent as the WeChat code. On success it sets RESULT_OK so a caller waiting
     * for a result sees the bind as done.
     */
    private void bindPhoneToWeixin(final int prefer, final String mobile) {
        showProgressDialog();
        int visitId = 1;
        if (prefer == 1) {
            visitId = 0;
        }
        RequestManager.wxBindPhone(getCountryCode(), pendingPhone, mobile, "", "", prefer, visitId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                UserEntity entity = (UserEntity) baseEntity;
                if (umVerifyHelper != null) {
                    umVerifyHelper.quitLoginPage();
                }
                dismissProgressDialog();
                ToastUtils.show(mContext, "绑定成功");
                UserManager.getInstance().saveUser(entity);
                EventBus.getDefault().post(new EventBusBean("login"));
                EventBus.getDefault().post(new EventBusBean("REGISTER"));
                LoginActivity.this.setResult(RESULT_OK);
                LoginActivity.this.finish();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Shared by the phone button and the switch link. Without the agreement ticked it shakes the
     * row and shows a toast. After that, one-key login runs only when it is not skipped and the
     * switch is 1. Otherwise the manual phone login page opens.
     */
    private void onLoginButtonClicked() {
        if (!agreementChecked) {
            shakeBottomService();
            ToastUtils.show(mContext, "登录需要同意用户协议");
            return;
        }
        if (AppConstants.skipOneKeyLogin) {
            PageManager.openPhoneLoginPage(mContext);
        } else if (oneKeyConfig == null || oneKeyConfig.getDirect_login_switch() != 1) {
            PageManager.openPhoneLoginPage(mContext);
        } else {
            startOneKeyLogin();
        }
        WQPluginUtil.invoke();
    }

    /*获取国家码默认是中国代码*/
    private String getCountryCode() {
        //国家码，默认是中国
        String country_code_str = "CN";
        // Every request and page in this class that takes a country code receives CN from here.
        return country_code_str;
    }

}
