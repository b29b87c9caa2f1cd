/*
 * Signs a user in with phone number, country code and password, then saves the user, broadcasts a
 * login event and finishes with RESULT_OK. The password field enables the login button at four
 * characters. The country code comes from a picker launched with request code 121 and defaults to
 * CN. Validation runs before any request is sent.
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

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.comm.CountryEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class LoginByPwdActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.et_smsCode)
    EditText et_smsCode;

    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tv_countryCode)
    TextView tv_countryCode;

    /**
     * Country returned by the picker; while it is null, getCountryCode falls back to CN.
     */
    CountryEntity.CountryInfo selectedCountry;

    int picSize = 900 / 25 * 8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_pwd;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }


    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);

        // Enables the login button only once the password field holds at least four characters:
        // "abc" keeps it disabled and "abcd" enables it. Length is counted before trimming.
        et_smsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String smsCode = editable.toString();
                if (smsCode.length() >= 4) {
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

    @OnClick({
            R.id.phone_login_choose_country_code,
            R.id.tv_goto_login,
            R.id.tv_help
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_login_choose_country_code://选择国际区号
                // With area type 1 the picker is not opened, and the country code stays at its
                // current value.
                int areaType = AppConfigManager.getInstance().getConfig().getArea_type();
                if (areaType == 1) {
                    return;
                }
                // Request code 121 is matched in onActivityResult to read the chosen country.
                PageManager.openCountrySelect(mContext, 121);
                break;
            case R.id.tv_goto_login:
                login();
                break;
            case R.id.tv_help:
                PageManager.openHelp(mContext, "unablelogin");
                break;

        }
    }

    /**
     * Checks the phone format first, then that the password is not empty, and stops with a toast
     * at the first failure. Only then is the request sent with the country's short code.
     */
    private void login() {
        String phoneNum = et_phone.getText().toString().trim();
        String smsCode = et_smsCode.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.show(mContext, "手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show(mContext, "请填写密码");
            return;
        }

        showProgressDialog();
        RequestManager.login(getCountryCode(), phoneNum, smsCode, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleLoginSuccess((UserEntity) entity);
            }

            public void handleLoginSuccess(UserEntity entity) {
                dismissProgressDialog();
                // The user is saved before the login event is posted, so listeners reacting to it
                // can read the stored user.
                UserManager.getInstance().saveUser(entity);

                EventBus.getDefault().post(
                        new EventBusBean("login"));
                // Returns RESULT_OK to a caller that started this screen for a result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                // On failure the progress dialog closes and the server message is shown; the form
                // keeps what was entered.
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);

            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 121 && resultCode == RESULT_OK) {
            if (data != null) {
                // A null country leaves the displayed code unchanged but still clears any earlier
                // selection, so the login then falls back to CN.
                CountryEntity.CountryInfo countryInfo = data.getParcelableExtra("COUNTRY_INFO");
                this.selectedCountry = countryInfo;
                if (countryInfo != null) {
                    tv_countryCode.setText("+" + countryInfo.getRegionid());
                }
            }

        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // An OK result for request code 111 also ends this screen with RESULT_OK, passing the
            // success back to the caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    private String getCountryCode() {
        String countryCode = "CN";
        if (selectedCountry != null) {
            // The login request receives this short code, not the dialling prefix shown in the
            // text view.
            countryCode = selectedCountry.getShor();
        }

        return countryCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onPageStart(mContext, "LoginByPwdActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "LoginByPwdActivity");

    }
}
