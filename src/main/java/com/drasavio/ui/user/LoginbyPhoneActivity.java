/*
 * Runs phone-number login, which also leads into registration. A valid number enables the
 * countdown button. Tapping it first asks the server whether the number is known, then sends a
 * "mobilelogin" SMS code if the number exists or if the app config allows mobile registration. The
 * SmsCodeEntity returned by that send is kept in smsInfo and decides what the login button does:
 * exist "1" logs in with the code, and anything else loads the register config, then either
 * registers at once or verifies the code and opens the register page. The country chosen on the
 * country page sets countryInfo, whose short code goes with every request and defaults to "CN".
 */
package com.drasavio.ui.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TimeButton;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CodeEntity;
import com.drasavio.entity.comm.CountryEntity;
import com.drasavio.entity.user.RegisterConfigEntity;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录页面
 */
public class LoginbyPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_countryCode)
    TextView tv_countryCode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_smsCode)
    EditText et_smsCode;
    @BindView(R.id.timeBtn_get_sms_code)
    TimeButton timeBtn;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Set only by a successful send in requestSmsCode. submitLogin reads its exist flag, so the
     * login path follows the last send and not the earlier registration check.
     */
    SmsCodeEntity smsInfo;
    /**
     * Null until a country is picked in onActivityResult. getCountryCode falls back to "CN" while
     * it is null.
     */
    CountryEntity.CountryInfo countryInfo;
    int defaultRequestCode = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    protected boolean isShowClip(){
        return false;
    };

    @Override
    protected void initView() {
        et_phone.setFocusable(true);
        et_phone.setFocusableInTouchMode(true);
        et_phone.requestFocus();
        titleBar.setFinishActivity(this);
        // The title action opens password login; this page is not finished here.
        titleBar.setAction("密码登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openPasswordLogin(mContext);
            }
        });

        et_phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // A valid number enables the countdown button only when timeBtn.getStatus() is not
                // 1; at status 1 the enabled state is left as it is. An invalid number always
                // disables the button.
                if (StringUtils.isMobile(s.toString())) {
                    if (timeBtn.getStatus() != 1) {
                        timeBtn.setEnabled(true);
                    }
                } else {
                    timeBtn.setEnabled(false);
                }
            }
        });
        et_smsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Login is enabled only at 4 or more characters: "123" keeps it disabled and
                // "1234" enables it. The code itself is not validated here.
                if (s.length() >= 4) {
                    tvGotoLogin.setEnabled(true);
                } else {
                    tvGotoLogin.setEnabled(false);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }


    @OnClick({R.id.phone_login_choose_country_code, R.id.timeBtn_get_sms_code, R.id.tv_help, R.id.tv_goto_login})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.phone_login_choose_country_code:
                AppConfigEntity.Appcfg areaCfg = AppConfigManager.getInstance().getAppcfg();
                // When the app config's area type is 1, the country picker does not open, so the
                // country stays at its current value ("CN" if none was picked).
                if (areaCfg != null && areaCfg.getArea_type() == 1) {
                    return;
                }
                // Request code 121 is matched in onActivityResult to read the chosen COUNTRY_INFO.
                PageManager.openCountryCodePage(mContext, 121);
                break;
            case R.id.timeBtn_get_sms_code:
                // The countdown button does not send a code directly; it first checks whether the
                // number is registered.
                checkPhoneRegistered();
                break;
            case R.id.tv_help:
                PageManager.openHelpPage(mContext, "unablelogin");
                break;
            case R.id.tv_goto_login:
                submitLogin();
                break;
        }
    }


    /**
     * 检测手机号是否注册
     */
    private void checkPhoneRegistered() {
        // This check uses the untrimmed text, while requestSmsCode trims before validating again.
        String phone = et_phone.getText().toString();
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.show(mContext, "手机号格式不正确");
            return;
        }
        showProgressDialog();
        RequestManager.checkMobileInfo(getCountryCode(), phone, new SimpleHttpCallback<SmsCodeEntity>(mContext) {
            @Override
            public void success(SmsCodeEntity entity) {
                onPhoneChecked(entity);
            }

            /**
             * 处理手机号检查结果：已注册或允许手机号注册时发送验证码，否则提示并关闭页面
             */
            private void onPhoneChecked(SmsCodeEntity entity) {
                // 用户已存在，直接发送验证码并返回
                if (TextUtils.equals("1", entity.getExist())) {
                    // The progress dialog opened in checkPhoneRegistered stays up. requestSmsCode
                    // does not open its own dialog, and its callbacks close this one.
                    et_smsCode.requestFocus();
                    requestSmsCode();
                    return;
                }

                // 获取配置并判断是否支持新用户注册
                AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
                if (appcfg == null) {
                    return; // 配置缺失直接退出
                }

                // 支持新用户注册：发送验证码
                if (appcfg.getMobile_reg_switch() == 1) {
                    et_smsCode.requestFocus();
                    requestSmsCode();
                    return;
                }

                // 不支持新用户注册：提示并关闭当前页面
                dismissProgressDialog();
                // Confirming closes the login page. onNegative is empty, so the other button only
                // dismisses the dialog.
                DialogManager.getManager(mContext).showConfirmDialog("提示", "您的手机号尚未注册，请先用微信登录", "", "确定", new DialogManager.OnClickListener() {
                    @Override
                    public void onPositive() {
                        finish();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        String phone = et_phone.getText().toString().trim();
        //判断手机号
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.show(mContext, "手机号格式不正确");
            return;
        }
        //验证码
        RequestManager.getSmsCode(getCountryCode(),phone, "mobilelogin",new SimpleHttpCallback<SmsCodeEntity>(mContext) {
            @Override
            public void success(SmsCodeEntity entity) {
                onSmsSent(entity);
            }

            /**
             * 短信发送成功后的处理方法
             * 负责更新界面状态和启动倒计时
             *
             * @param entity 短信验证码实体，包含验证码信息和响应消息
             */
            private void onSmsSent(SmsCodeEntity entity) {
                dismissProgressDialog();

                // 将短信实体保存到成员变量，用于后续验证使用
                smsInfo = entity;

                // 启动倒计时功能，防止频繁发送短信
                timeBtn.start();

                // 向用户显示短信发送成功的消息
                ToastUtils.show(mContext, smsInfo.getRsp_msg());
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 提交登录
     */
    private void submitLogin() {
        // smsInfo stays null until a code is sent successfully, so tapping login before that only
        // shows a toast.
        if (smsInfo == null) {
            ToastUtils.show(mContext, "验证码不正确");
            return;
        } else {
            String exist = smsInfo.getExist();
            // Only exist "1" logs in. Any other value, including null, takes the register path.
            if (TextUtils.equals(exist, "1")) {
                loginWithSms();
            } else {
                //注册流程
                checkRegisterConfig();
            }
        }
        WQPluginUtil.invoke();
    }

    /**
     * 短信验证码登录
     */
    private void loginWithSms() {
        // Both fields are re-read when login is tapped, so the values submitted are whatever the
        // fields hold at that moment.
        String phone = et_phone.getText().toString().trim();
        String smsCode = et_smsCode.getText().toString().trim();
        showProgressDialog();
        RequestManager.loginByPhone(getCountryCode(), phone, smsCode, new SimpleHttpCallback<UserEntity>(mContext) {
            @Override
            public void success(UserEntity entity) {
                onLoggedIn(entity);
            }

            /**
             * 处理用户登录成功后的逻辑。
             *
             * @param entity 用户实体，包含用户的基本信息和登录状态。
             *               此方法负责关闭进度对话框、保存用户状态、发送登录事件给EventBus、
             *               设置结果为OK并关闭当前Activity，实现用户登录成功后的界面跳转和状态更新。
             */
            private void onLoggedIn(UserEntity entity) {
                dismissProgressDialog();
                UserManager.getInstance().setUserInfo(entity);
                // Unlike the two register paths, login posts only the "login" event.
                EventBus.getDefault().post(new EventBusBean("login"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 验证注册流程的配置信息。
     * 该方法通过加载注册配置并处理异步响应来实现注册流程的验证。
     */
    private void checkRegisterConfig() {
        // Both values are captured before the asynchronous request, and the callback later passes
        // them to verifySmsCode.
        String phone = et_phone.getText().toString().trim();
        String smsCode = et_smsCode.getText().toString().trim();
        showProgressDialog();  // 显示进度对话框

        // 处理注册配置响应
        RequestManager.registerConfig(new SimpleHttpCallback<RegisterConfigEntity>(mContext) {
            @Override
            public void success(RegisterConfigEntity entity) {
                onConfigLoaded(entity);  // 处理配置结果
            }

            /**
             * 处理注册配置的结果，并根据配置进行相应的操作。
             *
             * 配置方法为"1"时直接进行注册操作，否则先校验短信验证码。
             *
             * @param entity 包含注册配置信息的实体
             */
            private void onConfigLoaded(RegisterConfigEntity entity) {
                super.success(entity);
                RegisterConfigEntity.Cfg cfg = entity.getCfg();  // 读取配置数据
                // If cfg is null, nothing further happens after the config arrives.
                if (cfg != null) {
                    String invite_require_code = cfg.getInvite_require_code();
                    // invite_method "1" registers directly with the SMS code, without calling
                    // checkSmsCode. Any other value checks the code first and then opens the
                    // register page.
                    if (TextUtils.equals("1", cfg.getInvite_method())) {
                        registerAccount();
                    } else {
                        verifySmsCode(phone, smsCode, invite_require_code);
                    }
                }
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);  // 调用父类处理错误
                dismissProgressDialog();  // 关闭加载弹窗
                ToastUtils.show(mContext, msg);  // 显示错误信息
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 校验验证码
     *
     */
    private void verifySmsCode(final String phone, final String code, final String invite_require_code) {
        // No progress dialog is opened here. The one shown in checkRegisterConfig is still up, and
        // these callbacks close it.
        RequestManager.checkSmsCode(getCountryCode(), phone, code, "mobilelogin", new SimpleHttpCallback<CodeEntity>(mContext) {
            @Override
            public void success(CodeEntity entity) {
                onCodeVerified(entity);
            }

            /**
             * 处理短信验证码验证成功后的操作
             * 此方法在验证码成功验证后被调用，负责跳转到注册页面
             *
             * @param entity 包含验证码信息的实体，用于传递验证码验证的结果
             */
            private void onCodeVerified(CodeEntity entity) {
                // 关闭加载进度对话框，避免页面交互阻塞
                dismissProgressDialog();

                // 跳转到注册页面，传入手机号、国家代码、验证码和邀请码等信息
                PageManager.openRegisterPage(
                        mContext,
                        phone,
                        getCountryCode(),
                        entity.getCode() + "",
                        invite_require_code,
                        null);
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 注册账号
     */
    private void registerAccount() {
        String phone = et_phone.getText().toString().trim();
        String smsCode = et_smsCode.getText().toString().trim();
        // Register is called with the country code, phone and SMS code plus fixed values ("", ""
        // and "0"). As in verifySmsCode, the dialog it relies on was opened in
        // checkRegisterConfig.
        RequestManager.register(getCountryCode(), phone, "", "",
                smsCode, "0", new SimpleHttpCallback<UserEntity>(mContext) {
                    @Override
                    public void success(UserEntity entity) {
                        onRegistered(entity);
                    }

                    /**
                     * 处理注册成功的回调
                     * 此方法在用户注册成功后被调用，负责设置用户实体、通知其他组件、关闭进度对话框并设置结果为OK
                     *
                     * @param entity 用户实体，包含注册用户的信息
                     */
                    private void onRegistered(UserEntity entity) {
                        // 调用父类方法处理注册成功事件
                        super.success(entity);
                        // 关闭加载进度对话框
                        dismissProgressDialog();
                        // 设置用户管理器中的用户实体
                        UserManager.getInstance().setUserInfo(entity);
                        // 通过EventBus发送登录和注册事件
                        EventBus.getDefault().post(new EventBusBean("login"));
                        EventBus.getDefault().post(new EventBusBean("REGISTER"));
                        // 设置页面结果为OK
                        setResult(RESULT_OK);
                        // 关闭当前活动
                        finish();
                    }

                    @Override
                    public void error(int type, String msg) {
                        super.error(type, msg);
                        ToastUtils.show(mContext, msg);
                        dismissProgressDialog();
                    }
                });
        WQPluginUtil.invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, picking a country with region id 852 shows "+852" and changes the short
        // code that getCountryCode returns for later requests. A null result or null extra leaves
        // the previous country in place.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            if (data != null) {
                countryInfo = data.getParcelableExtra("COUNTRY_INFO");
                if (countryInfo != null) {
                    tv_countryCode.setText("+" + countryInfo.getRegionid());
                }
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //获取国家码
    private String getCountryCode() {
        // Every request reads the country through this method, so a picked country applies to all
        // later calls.
        return countryInfo != null ? countryInfo.getShor() : "CN";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, both under the name
        // "LoginbyPhoneActivity".
        StatisticsManager.onPageStart(mContext, "LoginbyPhoneActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "LoginbyPhoneActivity");
    }
}
