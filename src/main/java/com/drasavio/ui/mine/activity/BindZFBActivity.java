/*
 * Lets the signed-in user bind a new account, or change a bound one, under a holder name,
 * confirmed by an SMS code sent to the user's stored mobile number. initData picks add or edit
 * mode from whether a ZFBInfoBean extra was passed, and prefills the account and name when it was.
 * The code button first checks the account and name with the server, and only on success requests
 * a "withdraw" code. The bind button submits the account, code and name. On success it hands the
 * account and name back to the caller with RESULT_OK and finishes.
 */
package com.drasavio.ui.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TimeButton;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.BindZFBEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.SimpleTextWatcher;

/**
 * 绑定支付宝
 * 1.绑定账号获取信息
 * 2.查看绑定信息,并修改绑定信息
 */
public class BindZFBActivity extends BlackTitleBaseActivity {

    @BindView(R.id.tv_zfb_title)
    TextView tvZfbTitle;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sms_code)
    TimeButton tvSmsCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;



    private int type;

    /**
     * Non-null means edit mode: it sets the titles and prefills the fields in initData, and it
     * picks which success toast submitBinding shows.
     */
    ZFBInfoBean zfbInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_zfb;
    }

    int inputLimit = 0x120;


    @Override
    protected void initView() {
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("TYPE", 0);
        // This is null when the caller passes no bean, which selects bind mode in the branch
        // below.
        zfbInfo = getIntent().getParcelableExtra("ZFBInfoBean");
        if (zfbInfo != null) { //修改支付宝
            initTitle("修改支付宝");
            tvZfbTitle.setText("修改支付宝");
            etAccount.setText(zfbInfo.getAccount());
            etName.setText(zfbInfo.getName());
        } else {
            initTitle("绑定支付宝");
            tvZfbTitle.setText("绑定支付宝");
        }

        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The field's formatted text, not the raw stored number, is what sendWithdrawSmsCode later
        // validates and sends.
        etPhone.setText(StringUtils.formatMobile(userInfo.getMobile()));

        // With no stored mobile there is nowhere to send a code, so the code button is disabled
        // and the binding flow cannot get past the code step.
        if (TextUtils.isEmpty(userInfo.getMobile())) {
            tvSmsCode.setEnabled(false);
        } else {
            tvSmsCode.setEnabled(true);
        }

        // The bind button follows the code length on every edit. For example, "123" leaves it
        // disabled and "1234" enables it, and so does any longer entry.
        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() >= 4) {
                    tvBind.setEnabled(true);
                } else {
                    tvBind.setEnabled(false);
                }
            }
        });
        WQPluginUtil.invoke();
    }


    @OnClick({
            R.id.tv_bind,
            R.id.tv_sms_code,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind: //绑定
                submitBinding();
                break;
            case R.id.tv_sms_code: //获取验证码
                checkZfbAndRequestCode();
                break;
        }
    }

    /**
     * 校验支付宝信息,通过后发送验证码
     */
    private void checkZfbAndRequestCode() {
        // Both values are trimmed, so whitespace-only input counts as empty and stops here before
        // any progress dialog or network call.
        String account = etAccount.getText().toString().trim();
        String username = etName.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(mContext, "账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(mContext, "姓名不能为空");
            return;
        }
        showProgressDialog();
        RequestManager.checkZfbInfo(account, username, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity response) {
                dismissProgressDialog();
                // The phone is read from the field when the check succeeds, not when the button
                // was tapped. The SMS request then runs without a progress dialog of its own.
                sendWithdrawSmsCode(etPhone.getText().toString().trim());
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
     * 发送验证码
     */
    private void sendWithdrawSmsCode(String phone) {
        // A number that fails the format check only shows a toast. No request is sent and the
        // countdown does not start.
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.show(mContext, "手机号格式不正确");
            return;
        }
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The callback is untyped, so success receives a BaseEntity and casts it to SmsCodeEntity
        // before showing its message. The country ISO from the user info goes with the number and
        // the "withdraw" purpose tag.
        RequestManager.getSmsCode(userInfo.getIso(), phone, "withdraw", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity response) {
                onSmsCodeSent((SmsCodeEntity) response);
            }

            public void onSmsCodeSent(SmsCodeEntity response) {
                ToastUtils.show(mContext, response.getRsp_msg());
                // The countdown starts only after the server confirms the send. After a failed
                // request the button stays usable for another try.
                tvSmsCode.startCountDown();
            }

            @Override
            public void error(int errorCode, String message) {
                super.error(errorCode, message);
                ToastUtils.show(mContext, message);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 绑定支付宝提交
     */
    private void submitBinding() {
        String account = etAccount.getText().toString().trim();
        final String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // All three values are rechecked after trimming, because the length rule on the code field
        // counts spaces that trimming removes.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
            ToastUtils.show(mContext,"请填写信息");
            return;
        }
        showProgressDialog();
        // The arguments go in the order account, code, name. The response is typed as
        // BindZFBEntity, but only its arrival is used.
        RequestManager.WithdrawUpdate(account, code, name, new SimpleHttpCallback<BindZFBEntity>(mContext) {
            @Override
            public void success(BindZFBEntity response) {
                dismissProgressDialog();
                if (zfbInfo == null) {
                    ToastUtils.show(mContext, "添加支付宝成功");
                } else {
                    ToastUtils.show(mContext, "修改支付宝成功");
                }
                // The launching intent is reused as the result. The caller therefore gets back the
                // extras it sent, plus INTENT_ACCOUNT and INTENT_NAME with the trimmed values.
                Intent intent = getIntent();
                intent.putExtra("INTENT_ACCOUNT", account);
                intent.putExtra("INTENT_NAME", name);
                // The result must be set before finish() so that it is delivered to the caller.
                setResult(RESULT_OK, intent);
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
        // This page name must match the one passed in onPause so the statistics calls pair up.
        StatisticsManager.onPageResume(mContext, "BindZFBActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPagePause(mContext, "BindZFBActivity");
    }
}
