/*
 * Confirms that the user controls the currently bound mobile number, as the first step of changing
 * it. initData loads the number and country ISO from the stored user info, and both requests use
 * them. The code button requests a "check_mobile" code. A complete entry in the PhoneCode widget,
 * or a tap on next afterwards, sends the code to the server for checking. On success the activity
 * opens the bind-phone page with argument 1 and finishes itself.
 */
package com.drasavio.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.PhoneCode;
import com.commonlib.widget.TimeButton;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

/**
 * 修改绑定手机号
 * 检查(原)手机号
 */

public class CheckPhoneActivity extends BlackTitleBaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.phonecode)
    PhoneCode phonecode;
    @BindView(R.id.tv_get_code)
    TimeButton tvGetCode;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * The phone and country code are set once in initData and shared by both requests.
     */
    private String phone;
    /**
     * This holds the last complete entry from the PhoneCode widget. It stays null until onComplete
     * first runs.
     */
    private String smsCode;

    int inputLimit = 0x120;
    private String countryCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected void initView() {
        setStatusBar(1);
        initTitle("身份验证");
        tvNext.setEnabled(false);
        // The code button loses its background and is drawn as gray text.
        tvGetCode.setBackgroundResource(0);
        tvGetCode.setTextColor(getResources().getColor(R.color.font_gray444));
        // onComplete enables next and starts verification right away, so next is a retry path for
        // a code already entered. onIncomplete disables next again once a digit is removed.
        phonecode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onComplete(String code) {
                tvNext.setEnabled(true);
                smsCode = code;
                if(TextUtils.isEmpty(smsCode)){
                    ToastUtils.show(mContext,"请填写验证码");
                    return;
                }
                verifySmsCode(smsCode);
            }

            @Override
            public void onIncomplete() {
                tvNext.setEnabled(false);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        phone = userInfo.getMobile();
        tvPhone.setText(phone);
        countryCode = userInfo.getIso();
        WQPluginUtil.invoke();
    }


    @OnClick({R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                sendSmsCode();
                break;
            case R.id.tv_next:

                // Tapping next before any complete entry finds smsCode still null and only shows a
                // toast.
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show(mContext, "请填写验证码");
                    return;
                }
                verifySmsCode(smsCode);

                break;
        }
    }

    /**
     * 获取验证码
     */

    private void sendSmsCode() {
        showProgressDialog();
        // A progress dialog is shown first, and both callbacks dismiss it.
        RequestManager.getSmsCode(countryCode, phone, "check_mobile", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity response) {
                // The callback is untyped, so the response is cast to SmsCodeEntity before its
                // message is read.
                onSmsCodeSent((SmsCodeEntity) response);
            }

            public void onSmsCodeSent(SmsCodeEntity response) {
                super.success(response);
                dismissProgressDialog();

                // The countdown starts only after a successful send, so a failed request leaves
                // the button usable.
                tvGetCode.startCountDown();

                ToastUtils.show(mContext, response.getRsp_msg());

            }
            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
                ToastUtils.show(mContext, message);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 验证码验证
     *
     * @param code 验证码
     */
    private void verifySmsCode(String code) {
        showProgressDialog();
        // The same "check_mobile" purpose tag, country and number are used as in the code request,
        // so the server can match the code to that send.
        RequestManager.checkSmsCode(countryCode, phone, code, "check_mobile", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity response) {
                onCodeChecked((SmsCodeEntity)response);
            }

            public void onCodeChecked(SmsCodeEntity response) {
                dismissProgressDialog();
                // The next page opens with argument 1, and finish() then removes this verification
                // step from the back stack.
                PageManager.openBindPhonePage(mContext, 1);
                finish();
            }
            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
                ToastUtils.show(mContext, message);
            }
        });
        WQPluginUtil.invoke();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one in onPause so the statistics calls pair up.
        StatisticsManager.onPageResume(mContext, "CheckPhoneActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPagePause(mContext, "CheckPhoneActivity");
    }
}
