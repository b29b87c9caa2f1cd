/*
 * Checks account flows on top of SignInBase. Each test opens a page from HomeActivity through
 * PageManager and drives it with type() and click(), which wait until pending requests are
 * answered. It then checks the toast, the requests the server received, the user stored in
 * UserManager and whether the page finished. A correct SMS code is read back with issued() from
 * the server's smsCodes map, keyed by purpose and phone. A wrong code is tried first, so each flow
 * covers both the refusal and the success.
 */
package com.drasavio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.commonlib.entity.UserEntity;
import com.commonlib.manager.UserManager;
import com.commonlib.widget.TitleBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.BindWXTipActivity;
import com.drasavio.ui.mine.activity.CheckPhoneActivity;
import com.drasavio.ui.user.InputSmsCodeActivity;
import com.drasavio.ui.user.RegisterActivity;
import com.drasavio.ui.user.UserAgreementActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Binding a phone to a WeChat login, binding WeChat, the rule texts, and checking the phone before changing it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SignInBase {

    /**
     * Opens the bind-phone page, a RegisterActivity, for a WeChat login with openid wx-new and an
     * empty UserEntity.
     */
    private RegisterActivity bindPhonePage() {
        return open(home -> PageManager.openBindPhonePage(home, "{\"openid\":\"wx-new\"}", new UserEntity()));
    }

    @Test
    public void bindPhonePageRefusesABadOrBoundPhone() {
        RegisterActivity page = bindPhonePage();
        // Seven digits leave the submit button disabled; the eleven-digit number that follows
        // enables it.
        type(page, R.id.et_phone, "1380000");
        assertFalse(page.findViewById(R.id.tv_goto_register).isEnabled());

        type(page, R.id.et_phone, "13800000001");
        assertTrue(page.findViewById(R.id.tv_goto_register).isEnabled());
        // 13800000001 already belongs to a user in the server data (user 10001 shows it in
        // checkPhoneSendsACodeToTheOldPhoneAndChecksIt), so checkMobileInfo refuses it and no SMS
        // code is requested.
        click(page, R.id.tv_goto_register);
        assertEquals("该手机账号已被绑定，请更换其他账号", toast());
        assertEquals(1, server.received("checkMobileInfo").size());
        assertTrue(server.received("getSmsCode").isEmpty());
    }

    @Test
    public void codePageRefusesAWrongCodeAndBindsANewPhone() {
        RegisterActivity register = bindPhonePage();
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_goto_register);
        // An unused number passes the check, and Backend.follow builds the code page that the
        // register page started.
        InputSmsCodeActivity page = Backend.follow(register);

        // Typing the code submits it without a tap; a wrong code shows an error and keeps the page
        // open.
        type(page, R.id.codeView, "0000");
        assertEquals("验证码错误", toast());
        assertFalse(page.isFinishing());

        type(page, R.id.codeView, issued("wxbindmobile", "13900000009"));
        // Two registerConfig requests, one for each code typed, the wrong one included; the right
        // code stores the new mobile with wx_bind "1".
        assertEquals(2, server.received("registerConfig").size());
        assertEquals("13900000009", UserManager.getInstance().getUserInfo().getMobile());
        assertEquals("1", UserManager.getInstance().getUserInfo().getWx_bind());
        assertEquals("绑定成功", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void bindWechatStoresTheBoundUser() {
        loggedIn("10002");
        BindWXTipActivity page = open(PageManager::openBindWxTipPage);
        // No WeChat account is set for UMShareAPI yet, so the tap sends no mobilebindwx and the
        // page stays.
        click(page, R.id.tv_bind);
        assertTrue(server.received("mobilebindwx").isEmpty());
        assertFalse(page.isFinishing());

        // Gives the share API an account to return; it is reset to null in SignInBase.tearDown so
        // it does not carry into other tests.
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-10002", "name", "阿青");
        click(page, R.id.tv_bind);
        StubServer.Received bind = server.received("mobilebindwx").get(0);
        // The bind request carries the logged-in user's token and the WeChat data, with the
        // openid, in wx_info.
        assertEquals("token-10002", bind.fields.get("token"));
        assertTrue(bind.fields.get("wx_info").contains("wx-10002"));
        assertEquals("1", UserManager.getInstance().getUserInfo().getWx_bind());
        assertTrue(events.contains("login"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    /**
     * Text of the page's TitleBar, which the rule page sets from the requested type.
     */
    private static String title(Activity page) {
        return ((TitleBar) page.findViewById(R.id.title_bar)).getTitleView().getText().toString();
    }

    /**
     * HTML that the page last passed to loadDataWithBaseURL, as Robolectric's WebView shadow
     * records it.
     */
    private static String html(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void ruleTextShowsInTheWebView() {
        UserAgreementActivity page = open(home -> PageManager.openProtocolPage(home, "agreement"));
        settle();
        // The type passed to openProtocolPage goes to ruleContent as its type field; a fragment
        // reply is wrapped in a full HTML document with a viewport meta tag.
        assertEquals("agreement", server.received("ruleContent").get(0).fields.get("type"));
        assertEquals("用户协议", title(page));
        assertTrue(html(page).startsWith("<html><head><meta name= \"viewport\""));
        assertTrue(html(page).contains("<p>使用本应用即表示您同意遵守本协议。</p></body></html>"));

        // the team explanation has its own title; a whole page is shown as it is
        page = open(home -> PageManager.openProtocolPage(home, "teamExplain"));
        settle();
        assertEquals("名词解释", title(page));
        assertTrue(html(page).startsWith("<html><body><p>直属粉丝"));
    }

    @Test
    public void checkPhoneSendsACodeToTheOldPhoneAndChecksIt() {
        // User 10001's stored mobile is what the page displays and where the code is sent.
        loggedIn("10001");
        CheckPhoneActivity page = open(PageManager::openCheckPhonePage);
        assertEquals("13800000001", text(page, R.id.tv_phone));

        click(page, R.id.tv_get_code);
        StubServer.Received send = server.received("getSmsCode").get(0);
        // Purpose check_mobile with country code 86; after sending, the button stays disabled
        // while the resend wait runs.
        assertEquals("check_mobile", send.fields.get("type"));
        assertEquals("86", send.fields.get("iso"));
        assertEquals("验证码已发送", toast());
        assertFalse(page.findViewById(R.id.tv_get_code).isEnabled());

        type(page, R.id.phonecode, "0000");
        assertEquals("验证码错误", toast());
        assertFalse(page.isFinishing());

        type(page, R.id.phonecode, issued("check_mobile", "13800000001"));
        // Index 1, because the wrong code made the first checkSmsCode request.
        assertEquals("check_mobile", server.received("checkSmsCode").get(1).fields.get("type"));
        assertTrue(page.isFinishing());
    }
}
