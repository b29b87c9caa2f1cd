/*
 * Collects a phone number, asks the server whether that number may be bound to the current
 * account, and if so requests an SMS code and opens the code-entry page. The register button is
 * enabled only while the phone field holds a valid number. A click runs checkPhoneRegistered,
 * whose success handler either rejects the number with a toast or calls sendSmsCode. sendSmsCode
 * forwards the phone, the WeChat info extra, the chosen country, the user entity and the SMS
 * response to the next page. The country comes from the chooser result stored in countryInfo, or
 * defaults to CN/+86 when none was picked.
 */
package com.drasavio.ui.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.comm.CountryEntity;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_goto_register)
    TextView tvGotoRegister;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.phone_login_choose_country_code)
    TextView phoneLoginChooseCountryCode;

    /**
     * Replaced in initView by the "user_wx_info" extra, which is null when the starting intent did
     * not supply it.
     */
    private String userWxInfo = "";
    int pluginCode = 288;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        titleBar.setLeftImgRes(R.drawable.ic_close);
        titleBar.setFinishActivity(this);
        userWxInfo= getIntent().getStringExtra("user_wx_info");
        // Optional extra; the fallback below ensures the getExist() check in onCheckSuccess never
        // runs on a null entity.
        userEntity= (UserEntity) getIntent().getSerializableExtra("UserEntity");
        if (null==userEntity){
            userEntity=new UserEntity();
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                    // Only toggles the button's enabled state; both request paths validate the
                    // raw, untrimmed text again before sending anything.
                    if (StringUtils.isValidPhone(editable.toString().trim())) {
                        tvGotoRegister.setEnabled(true);
                    } else {
                        tvGotoRegister.setEnabled(false);
                    }
            }
        });
        WQPluginUtil.notifyPlugin();
    }

    UserEntity userEntity;
    @Override
    protected void initData() {
        WQPluginUtil.notifyPlugin();
    }


    @OnClick({R.id.phone_login_choose_country_code, R.id.tv_goto_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_login_choose_country_code:
                //区域类型为1时不允许切换国家
                if (AppConfigManager.getInstance().getAppConfig() != null && AppConfigManager.getInstance().getAppConfig().getArea_type() == 1) {
                    return;
                }
                // Request code 121 is the one onActivityResult matches to read the returned
                // COUNTRY_INFO.
                PageManager.startChooseCountry(mContext, 121);
                break;
            case R.id.tv_goto_register:
                checkPhoneRegistered();
                break;
        }
    }


    //根据手机号获取验证码
    private void sendSmsCode() {
        String phone = etPhone.getText().toString();
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtils.show(mContext, "手机号格式不正确");
            return;
        }
        showProgressDialog();
        // The country short code and the "wxbindmobile" type are sent along with the number, so
        // the code is issued for the selected region.
        RequestManager.getSmsCode(getSelectedCountry().getShor(), phone, "wxbindmobile", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                // The raw callback hands back a BaseEntity; this cast relies on the request
                // producing an SmsCodeEntity.
                SmsCodeEntity smsCodeEntity = (SmsCodeEntity) entity;
                onSmsCodeSuccess(smsCodeEntity);
            }

            public void onSmsCodeSuccess(SmsCodeEntity smsCodeEntity) {
                dismissProgressDialog();
                ToastUtils.show(mContext, smsCodeEntity.getRsp_msg());
                // The SMS response object is passed on whole, so the next page receives whatever
                // the server returned along with the phone and country used here.
                PageManager.startInputSmsCode(mContext, phone, userWxInfo, getSelectedCountry(),userEntity,smsCodeEntity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.notifyPlugin();
    }
    //是否注册过手机号
    private void checkPhoneRegistered() {
        String phone = etPhone.getText().toString();
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtils.show(mContext, "手机号格式不正确");
            return;
        }
        showProgressDialog();
        RequestManager.checkMobileInfo(getSelectedCountry().getShor(), phone,new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                SmsCodeEntity smsCodeEntity = (SmsCodeEntity) entity;
                onCheckSuccess(smsCodeEntity);
            }

            public void onCheckSuccess(SmsCodeEntity smsCodeEntity) {
                dismissProgressDialog();
                // Rejects when both the current user and the number are marked "1"; for example,
                // user exist "1" and response exist "1" shows the already-registered toast and
                // sends no code.
                if (TextUtils.equals("1",userEntity.getExist()) && TextUtils.equals("1",smsCodeEntity.getExist())){
                    ToastUtils.show(mContext, "该手机号已经注册，请更换手机号");
                    return;
                }
                // A number that exists and already has a WeChat binding (has_wx "1") is refused;
                // exist "1" with has_wx "0" falls through to sendSmsCode.
                if (TextUtils.equals("1",smsCodeEntity.getExist()) && TextUtils.equals("1",smsCodeEntity.getHas_wx())){
                    ToastUtils.show(mContext, "该手机账号已被绑定，请更换其他账号");
                    return;
                }
                // sendSmsCode re-validates the number and opens its own progress dialog, since the
                // one above was already dismissed.
                sendSmsCode();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
        WQPluginUtil.notifyPlugin();
    }
    /**
     * Null until the country chooser returns a result; read only through getSelectedCountry.
     */
    CountryEntity.CountryInfo countryInfo;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121 && resultCode == RESULT_OK) {
            //区号回调
            if (data != null) {
                countryInfo = data.getParcelableExtra("COUNTRY_INFO");
                if (countryInfo != null) {
                    // Only the displayed dial code is updated here; requests pick up the new
                    // country through getSelectedCountry.
                    phoneLoginChooseCountryCode.setText("+" + countryInfo.getRegionid());
                }
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // Any OK result for request code 111 is passed straight back to this screen's caller
            // and this screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds a new CN/86 default on every call when nothing was chosen, so the default is never
     * stored in countryInfo.
     */
    private CountryEntity.CountryInfo getSelectedCountry() {
        if (countryInfo != null) {
            return countryInfo;
        } else {
            CountryEntity.CountryInfo info = new CountryEntity.CountryInfo();
            info.setShor("CN");
            info.setRegionid("86");
            return info;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is reported under the same page
        // name.
        StatisticsManager.onPageStart(mContext, "RegisterActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "RegisterActivity");
    }
}
