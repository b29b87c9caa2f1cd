/*
 * Drives the second step of a phone-binding flow. It shows the phone number passed in the
 * launching Intent, collects an SMS code, and sends that code to the server along one of two
 * paths. When the code is complete, submitCode compares the exist flags of the passed UserEntity
 * and SmsCodeEntity. It then either binds the phone to the wxInfo account at once through
 * bindWxPhone, or loads the register config first and, from that, either binds or verifies the
 * code and opens the register page. The launching Intent must carry "user_iso", "UserEntity" and
 * "SmsCodeEntity", because countryInfo, userEntity and smsCodeEntity are dereferenced directly.
 */
package com.drasavio.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.PhoneCode;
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

import org.greenrobot.eventbus.EventBus;

public class InputSmsCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.codeView)
    PhoneCode codeView;
    @BindView(R.id.timeButton)
    TimeButton timeButton;
    @BindView(R.id.input_sms_goto_nest)
    TextView inputSmsGotoNest;

    /**
     * phone and wxInfo come from the Intent in initView and go with every request. smsCode is
     * filled only when the code view reports complete input.
     */
    String phone = "";
    String wxInfo = "";
    String smsCode = "";
    /**
     * countryInfo supplies both the region id shown next to the number and the short code
     * (getShor) sent with each request.
     */
    CountryEntity.CountryInfo countryInfo;
    /**
     * userEntity and smsCodeEntity are read only in submitCode, where their exist and has_wx flags
     * choose the path.
     */
    UserEntity userEntity;
    SmsCodeEntity smsCodeEntity;
    int defaultRequestCode = 288;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_sms_code;
    }

    @Override
    protected void initView() {
        titleBar.setLeftImgRes(R.mipmap.icon_close);
        titleBar.setFinishActivity(this);

        // A completed code is stored and submitted at once, so the user does not have to tap the
        // next button. The button is also enabled so the user can tap it to submit again.
        codeView.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                smsCode = code;
                inputSmsGotoNest.setEnabled(true);
                submitCode();
            }

            @Override
            public void onInput() {

            }
        });

        phone = getIntent().getStringExtra("user_phone");
        wxInfo = getIntent().getStringExtra("user_wx_info");
        countryInfo = getIntent().getParcelableExtra("user_iso");
        // For example, region id 86 and phone 13800000000 display as "+86 13800000000".
        tvPhone.setText("+" + countryInfo.getRegionid() + " " + phone);
        timeButton.setBackgroundResource(0);
        timeButton.setTextColor(getResources().getColor(R.color.font_gray444));
        // Starting the countdown on entry matches the restart that requestSmsCode performs after
        // each successful resend.
        timeButton.start();

        userEntity = (UserEntity) this.getIntent().getSerializableExtra("UserEntity");
        smsCodeEntity = (SmsCodeEntity)this.getIntent().getSerializableExtra("SmsCodeEntity");
        // Posting defers showing the keyboard until the code view has been attached and laid out.
        codeView.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(codeView);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.input_sms_goto_nest, R.id.timeButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_sms_goto_nest:
                submitCode();
                break;
            // Tapping the countdown button resends the code with type "wxbindmobile", the same
            // type verifyCode later uses to check it.
            case R.id.timeButton:
                requestSmsCode();
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        showProgressDialog();
        RequestManager.getSmsCode(countryInfo.getShor(),phone, "wxbindmobile",new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity entity) {
                dismissProgressDialog();
                // The countdown restarts only on success. Both callbacks close the progress dialog
                // opened above.
                timeButton.start();
                ToastUtils.show(mContext, entity.getRsp_msg());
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

    private void submitCode() {
        // A code shorter than 4 characters is rejected locally and no request is made.
        if (smsCode.length() < 4) {
            ToastUtils.show(mContext, "请输入正确的验证码");
            return;
        }
        // userEntity exist "1" with smsCodeEntity exist "0" binds with mode 0. Otherwise, has_wx
        // "0" with exist "1" binds with mode 1. Any other combination, for example both exist
        // flags "1" and has_wx "1", goes through loadRegisterConfig.
        if (TextUtils.equals("1", userEntity.getExist()) && TextUtils.equals("0", smsCodeEntity.getExist())) {
            bindWxPhone(0);
            return;
        } else if (TextUtils.equals("0", smsCodeEntity.getHas_wx()) && TextUtils.equals("1", smsCodeEntity.getExist())) {
            bindWxPhone(1);
            return;
        } else {
            loadRegisterConfig();
        }
        // Reached only after the register-config branch, since both bind branches return early.
        WQPluginUtil.invoke();
    }

    /**
     * 绑定微信
     */
    private void bindWxPhone(int mode) {
        showProgressDialog();
        // sync_login is the inverse of mode: mode 0 sends 1 and mode 1 sends 0.
        int sync_login = (mode == 1) ? 0 : 1;
        RequestManager.wxBindPhone(countryInfo.getShor(),wxInfo, phone, smsCode, "", mode,sync_login, new SimpleHttpCallback<UserEntity>(mContext) {
            @Override
            public void success(UserEntity entity) {
                dismissProgressDialog();
                ToastUtils.show(mContext, "绑定成功");
                // The returned user replaces the stored one, and both "login" and "REGISTER"
                // events are posted before the page returns RESULT_OK to its caller.
                UserManager.getInstance().setUserInfo(entity);
                EventBus.getDefault().post(new EventBusBean("login"));
                EventBus.getDefault().post(new EventBusBean("REGISTER"));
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
     * 加载注册配置
     */
    private void loadRegisterConfig() {
        showProgressDialog();
        RequestManager.registerConfig(new SimpleHttpCallback<RegisterConfigEntity>(mContext) {
            @Override
            public void success(RegisterConfigEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                RegisterConfigEntity.Cfg cfg = entity.getCfg();
                if (cfg != null) {
                    String invite_method = cfg.getInvite_method();
                    String invite_require_code = cfg.getInvite_require_code();
                    // invite_method "1" skips code verification and binds with mode 1. Any other
                    // value verifies the code and passes invite_require_code on to the register
                    // page. A null cfg leads to neither.
                    if (TextUtils.equals(invite_method, "1")) {
                        bindWxPhone(1);
                    } else {
                        verifyCode(phone, smsCode, invite_require_code);
                    }
                }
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
     * 校验验证码
     *
     */
    private void verifyCode(String phone, String code,final String invite_require_code) {
        showProgressDialog();
        RequestManager.checkSmsCode(countryInfo.getShor(), phone, code, "wxbindmobile", new SimpleHttpCallback<CodeEntity>(mContext) {
            @Override
            public void success(CodeEntity entity) {
                dismissProgressDialog();
                // The parameter phone shadows the field, hence InputSmsCodeActivity.this.phone.
                // Both hold the same value here because verifyCode is called with the field.
                // Appending "" turns the returned code into a String.
                PageManager.openRegisterPage(mContext, InputSmsCodeActivity.this.phone, countryInfo.getShor(),entity.getCode()+"", invite_require_code , wxInfo);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK under request code 111 is passed on as this page's own RESULT_OK, and the
        // page closes.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, both under the name
        // "InputSmsCodeActivity".
        StatisticsManager.onPageStart(mContext, "InputSmsCodeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "InputSmsCodeActivity");
    }
}
