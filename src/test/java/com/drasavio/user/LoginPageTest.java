/*
 * Drives the login page under Robolectric against a stub server. Each test seeds server data,
 * config values or the test hooks on the share and verify helpers, opens the page, clicks its
 * views, and then checks toasts, dialogs, the next started activity, the requests the server
 * recorded and the stored user token. The loginPage helper reaches the page the way the app does:
 * it asks for a login and builds the activity from the intent that request started. The hooks
 * testToken and testWechatAccount are set before the page is built.
 */
package com.drasavio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.commonlib.manager.UserManager;
import com.commonlib.util.LoginCheckUtil;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.user.InputSmsCodeActivity;
import com.drasavio.ui.user.LoginActivity;
import com.drasavio.ui.user.LoginbyPhoneActivity;
import com.drasavio.ui.user.RegisterActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The login page: its config, the agreement check, one-click login and WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest extends SignInBase {

    /** The login page as a page that needs a logged-in user opens it, the agreement ticked. */
    private LoginActivity loginPage(boolean agreed) {
        started();
        // The listener has no overrides; only the activity that this call starts is used, read
        // back next from the application's started-activity queue.
        LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
        });
        // The application shadow is read rather than an activity's, because needLogin is given no
        // activity to start from.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so the views and their
        // listeners exist before any click.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Settling before any click lets the page's opening work finish; the first test counts one
        // oneKeyConfig request at this point.
        settle();
        if (agreed) {
            // Ticking ll_check accepts the agreement; without it, the switch and WeChat buttons
            // only toast.
            click(page, R.id.ll_check);
        }
        return page;
    }

    private static String opened(Activity page) {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started after the previous call, and null means none.
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreementGatesLoginAndOneClickWithoutSimFallsBackToPhoneLogin() {
        LoginActivity page = loginPage(false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.weixin_login_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.phone_login_layout).getVisibility());
        // Opening the page asks for the one-click config exactly once.
        assertEquals(1, server.received("oneKeyConfig").size());

        // The agreement is still unticked, so the switch button shows the agreement toast and the
        // WeChat button starts nothing.
        click(page, R.id.change_login_type);
        assertEquals("登录需要同意用户协议", toast());
        click(page, R.id.goto_weixin_login);
        assertNull(opened(page));

        click(page, R.id.ll_check);
        click(page, R.id.goto_weixin_login);
        // No test WeChat account is set, so the WeChat button reports that WeChat is missing.
        assertEquals("您没有安装微信", toast());
        click(page, R.id.change_login_type);
        // No testToken is set, so one-click login falls back to opening the phone login page, and
        // neither login request reaches the server.
        assertEquals(LoginbyPhoneActivity.class.getName(), opened(page));
        assertTrue(server.received("wxLogin").isEmpty());
        assertTrue(server.received("directLogin").isEmpty());

        // the hidden debug dialog opens only in a debuggable build, which this is not
        for (int i = 0; i < 5; i++) {
            click(page, R.id.iv_login_change);
        }
        // Passes when no dialog was shown at all, or when the latest dialog has no et_pwd field.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) == null);
    }

    @Test
    public void withoutTheAppConfigTheLoginPagesOpenAndTheirCountryPickersAnswer() {
        // Without customAppcfg, the description line is left empty rather than filled from config.
        server.data().remove("customAppcfg");
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-new", "name", "新人");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        PageManager.openLogin(home);
        // The page opened from the home page is fetched with Backend.follow instead of loginPage,
        // so it carries the extras that openLogin adds.
        LoginActivity page = Backend.follow(home);
        assertEquals("", text(page, R.id.tv_login_des));

        click(page, R.id.ll_check);
        click(page, R.id.goto_weixin_login);
        RegisterActivity register = Backend.follow(page);
        click(register, R.id.phone_login_choose_country_code);
        click(page, R.id.change_login_type);
        LoginbyPhoneActivity phone = Backend.follow(page);
        click(phone, R.id.phone_login_choose_country_code);
        // The country-code buttons on both pages answer without closing either page.
        assertFalse(register.isFinishing() || phone.isFinishing());
    }

    @Test
    public void phoneOnlyModeHidesWechatAndTheSwitch() {
        // Login mode 2 hides WeChat entirely. The switch is only made INVISIBLE, so it still takes
        // its space in the layout.
        config("app_login_mode", 2);
        LoginActivity page = loginPage(true);
        assertEquals(View.GONE, page.findViewById(R.id.weixin_login_layout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.change_login_type).getVisibility());
        click(page, R.id.goto_phone_login);
        assertEquals(LoginbyPhoneActivity.class.getName(), opened(page));
    }

    @Test
    public void oneClickLoginLogsTheNumbersUserIn() {
        // The hook's token ends with the phone number. The stub answers with user 10002's token,
        // and the token is sent unchanged as direct_token.
        UMVerifyHelper.testToken = "carrier-13800000002";
        LoginActivity page = loginPage(true);
        click(page, R.id.change_login_type);
        assertEquals("carrier-13800000002", server.received("directLogin").get(0).fields.get("direct_token"));
        assertEquals("token-10002", UserManager.getInstance().getToken());
        assertTrue(events.contains("login"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneClickWithUnregisteredNumberRegistersOnlyWhenRegistrationIsOn() {
        // No stub user has this number, so with registration off the page shows a dialog and no
        // register request is sent.
        UMVerifyHelper.testToken = "carrier-13900000009";
        LoginActivity page = loginPage(true);
        click(page, R.id.change_login_type);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("您的手机号尚未注册，请先用微信登录", content.getText().toString());
        assertTrue(server.received("register").isEmpty());
        assertFalse(UserManager.getInstance().isLoggedIn());

        // With mobile_reg_switch on, a freshly opened page registers the same number instead.
        config("mobile_reg_switch", 1);
        page = loginPage(true);
        click(page, R.id.change_login_type);
        assertRegistered(page, "1", "13900000009");
    }

    @Test
    public void wechatLoginOfABoundAccountLogsIn() {
        // Binding user 10001 to openid wx-10001 makes the WeChat account below log in as that
        // user.
        server.data().getJSONArray("users").getJSONObject(0).put("wx_info", "{\"openid\":\"wx-10001\"}");
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-10001", "name", "小蓝");
        LoginActivity page = loginPage(true);
        click(page, R.id.goto_weixin_login);
        assertTrue(server.received("wxLogin").get(0).fields.get("wx_info").contains("wx-10001"));
        assertEquals("token-10001", UserManager.getInstance().getToken());
        assertTrue(events.contains("login"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatLoginWithoutPhoneBindsOneByCodeWhenThereIsNoSim() {
        // This openid is bound to no user and no testToken is set, so the page asks for a phone
        // number on RegisterActivity.
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-new", "name", "新人");
        LoginActivity page = loginPage(true);
        click(page, R.id.goto_weixin_login);
        RegisterActivity register = Backend.follow(page);

        type(register, R.id.et_phone, "13800000002");
        click(register, R.id.tv_goto_register);
        assertEquals("验证码已发送", toast());
        // The code is requested with type wxbindmobile, and the code typed later is issued for
        // that same type and number.
        assertEquals("wxbindmobile", server.received("getSmsCode").get(0).fields.get("type"));
        InputSmsCodeActivity input = Backend.follow(register);
        assertEquals("+86 13800000002", text(input, R.id.tv_phone));

        type(input, R.id.codeView, issued("wxbindmobile", "13800000002"));
        StubServer.Received bind = server.received("wxBindPhone").get(0);
        assertTrue(bind.fields.get("wx_info").contains("wx-new"));
        // The bind request sends prefer as "1", and the answer marks the user's wx_bind as "1".
        assertEquals("1", bind.fields.get("prefer"));
        assertEquals("token-10002", UserManager.getInstance().getToken());
        assertEquals("1", UserManager.getInstance().getUserInfo().getWx_bind());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());

        // each page of the chain closes with the one after it
        shadowOf(register).receiveResult(input.getIntent(), Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
        shadowOf(page).receiveResult(register.getIntent(), Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatLoginWithoutPhoneBindsTheOneClickNumber() {
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-new", "name", "新人");
        // With a carrier token available, the unbound WeChat account is bound to that number
        // directly: the code is empty and no RegisterActivity is awaited, so the login page itself
        // finishes with RESULT_OK.
        UMVerifyHelper.testToken = "carrier-13900000009";
        LoginActivity page = loginPage(true);
        click(page, R.id.goto_weixin_login);
        StubServer.Received bind = server.received("wxBindPhone").get(0);
        assertEquals("13900000009", bind.fields.get("mobile"));
        assertEquals("", bind.fields.get("code"));
        assertEquals("13900000009", UserManager.getInstance().getUserInfo().getMobile());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
