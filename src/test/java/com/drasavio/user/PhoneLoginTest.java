/*
 * Checks phone sign-in on top of SignInBase. LoginbyPhoneActivity asks for an SMS code of type
 * mobilelogin, then logs in with it. A number with no account is refused with a dialog, unless the
 * app config has mobile_reg_switch set to 1; then submitting the code registers the number. Local
 * checks, such as phone length, code length and whether a code was sent, block requests before
 * anything reaches the server. The title bar action leads to LoginByPwdActivity, which logs in
 * through the server's login request.
 */
package com.drasavio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.mine.activity.LoginByPwdActivity;
import com.drasavio.ui.user.LoginbyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging in with phone and SMS code, registering a new phone, and logging in with a password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends SignInBase {

    /**
     * Each call builds a new HomeActivity, which loads the config again, so values set through
     * config() take effect on the next page opened.
     */
    private LoginbyPhoneActivity phoneLogin() {
        return open(PageManager::openPhoneLoginPage);
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsIn() {
        LoginbyPhoneActivity page = phoneLogin();
        type(page, R.id.et_phone, "13800000001");
        assertTrue(page.findViewById(R.id.timeBtn_get_sms_code).isEnabled());
        // A known number receives a code of type mobilelogin, and the send button is disabled
        // afterwards.
        click(page, R.id.timeBtn_get_sms_code);
        assertEquals("验证码已发送", toast());
        assertEquals("mobilelogin", server.received("getSmsCode").get(0).fields.get("type"));
        assertFalse(page.findViewById(R.id.timeBtn_get_sms_code).isEnabled());

        // Wrong code: the server refuses it, the page stays and no user is stored.
        type(page, R.id.et_smsCode, "0000");
        click(page, R.id.tv_goto_login);
        assertEquals("验证码错误", toast());
        assertFalse(page.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(page, R.id.et_smsCode, issued("mobilelogin", "13800000001"));
        click(page, R.id.tv_goto_login);
        // The issued code logs in user 10001, whose token is stored; the page posts a "login"
        // event and returns RESULT_OK.
        assertEquals("token-10001", UserManager.getInstance().getToken());
        assertTrue(events.contains("login"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void formMistakesSendNothing() {
        LoginbyPhoneActivity page = phoneLogin();
        // An incomplete phone disables the code button, and a three-digit code disables the login
        // button.
        type(page, R.id.et_phone, "1380000");
        assertFalse(page.findViewById(R.id.timeBtn_get_sms_code).isEnabled());
        type(page, R.id.et_smsCode, "123");
        assertFalse(page.findViewById(R.id.tv_goto_login).isEnabled());

        // a code typed before one was sent
        type(page, R.id.et_phone, "13800000001");
        type(page, R.id.et_smsCode, "1234");
        // Refused on the page itself: neither a login nor a code request reaches the server.
        click(page, R.id.tv_goto_login);
        assertEquals("验证码不正确", toast());
        assertTrue(server.received("loginByPhone").isEmpty());
        assertTrue(server.received("getSmsCode").isEmpty());
    }

    @Test
    public void newPhoneGetsNoCodeUnlessRegistrationIsOnThenRegisters() {
        LoginbyPhoneActivity page = phoneLogin();
        type(page, R.id.et_phone, "13900000009");
        // 13900000009 has no account, so a dialog replaces the code request.
        click(page, R.id.timeBtn_get_sms_code);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("您的手机号尚未注册，请先用微信登录", content.getText().toString());
        assertTrue(server.received("getSmsCode").isEmpty());

        // Registration by phone turned on; a new page is opened so that a new HomeActivity loads
        // the changed config.
        config("mobile_reg_switch", 1);
        page = phoneLogin();
        type(page, R.id.et_phone, "13900000009");
        click(page, R.id.timeBtn_get_sms_code);
        type(page, R.id.et_smsCode, issued("mobilelogin", "13900000009"));
        click(page, R.id.tv_goto_login);
        // Type "0" is SMS-code registration, as assertRegistered describes.
        assertRegistered(page, "0", "13900000009");
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenLogsIn() {
        LoginbyPhoneActivity phone = phoneLogin();
        // The title bar action opens password login; Backend.follow builds the activity that was
        // started.
        phone.findViewById(R.id.widget_title_action_text).performClick();
        LoginByPwdActivity page = Backend.follow(phone);

        // A malformed phone is refused locally, so no login request is sent.
        type(page, R.id.et_phone, "138000");
        type(page, R.id.et_smsCode, "654321");
        click(page, R.id.tv_goto_login);
        assertEquals("手机号格式不正确", toast());
        assertTrue(server.received("login").isEmpty());

        type(page, R.id.et_phone, "13800000002");
        // A wrong password reaches the server, which refuses it, and the page stays open.
        type(page, R.id.et_smsCode, "111111");
        click(page, R.id.tv_goto_login);
        assertEquals("手机号或密码错误", toast());
        assertFalse(page.isFinishing());

        type(page, R.id.et_smsCode, "654321");
        click(page, R.id.tv_goto_login);
        // Index 1, because the wrong-password attempt was the first login request.
        assertEquals("13800000002", server.received("login").get(1).fields.get("mobile"));
        assertEquals("token-10002", UserManager.getInstance().getToken());
        assertTrue(events.contains("login"));
        assertTrue(page.isFinishing());
    }
}
