/*
 * Robolectric tests for the mine tab of HomeActivity, run against the stub server through
 * SignInBase. home builds a fully set-up main page, keeps its controller for teardown after the
 * test, and waits until the app config has loaded. mineTab taps the tab whose label matches and
 * can wait for a new person-info request and a filled earnings field. The tests check shown user
 * data, the config cache keyed by a hash, the once-a-day activity popup, the agent page and its
 * edit mode, the sign-in path, the WeChat bind prompt, the help page and the system notices list.
 */
package com.drasavio.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.entity.mine.HelperActivity;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.mine.MsgSystemFragment;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.mine.activity.LoginByPwdActivity;
import com.drasavio.ui.user.LoginActivity;
import com.drasavio.ui.user.LoginbyPhoneActivity;
import com.drasavio.user.SignInBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The mine tab of the main page, opened as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends SignInBase {

    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> home : homes) {
            // Steps through pause, stop and destroy in lifecycle order, because Robolectric's
            // controller expects that sequence.
            home.pause().stop().destroy();
        }
    }

    /** The main page with the mine tab tapped, once the earnings have come (or the page gave up). */
    private HomeActivity mineTab(boolean waitEarnings) {
        return mineTab(home(), waitEarnings);
    }

    private HomeActivity mineTab(HomeActivity home, boolean waitEarnings) {
        ViewGroup tabs = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Expects each child of the tab bar to be a TextView. Every child whose text matches
            // is clicked.
            if ("我的".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Takes the request count after the tap, then waits for it to grow and for the first
        // earnings field to be non-empty.
        int earnings = server.received("minePagePersonInfo").size();
        if (waitEarnings) {
            Backend.waitFor(() -> server.received("minePagePersonInfo").size() > earnings && !text(home, R.id.mine_earnings_money_1).isEmpty());
            Backend.settle();
        }
        return home;
    }

    /** The main page, closed after the test (its tabs leave the event bus), once its config has come. */
    private HomeActivity home() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(controller);
        // Waits for the app config, because later checks depend on the config it loads.
        Backend.waitFor(() -> com.commonlib.manager.AppConfigManager.getInstance().getAppcfg() != null);
        return controller.get();
    }

    private static List<?> modules(Activity home) {
        RecyclerView list = home.findViewById(R.id.fl_content).findViewById(R.id.recyclerView);
        // Expects the list's adapter to be a BaseQuickAdapter and returns the module data it
        // holds.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void showsTheUserConfigEarningsAndModules() {
        loggedIn("10002");
        HomeActivity home = mineTab(true);
        assertEquals("阿青", text(home, R.id.mine_user_name));
        assertEquals("邀请码：QING88", text(home, R.id.mine_invitation_code));
        assertEquals("18.50", text(home, R.id.mine_withdraw_balance));
        assertEquals("每月25日结算", text(home, R.id.tv_mine_Withdrawal_des));
        assertEquals("本月预估", text(home, R.id.mine_earnings_name_2));
        assertEquals(View.GONE, home.findViewById(R.id.ll_mine_earning_4).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_mine_update).getVisibility());
        // The first config request sends an empty hash because nothing is cached yet.
        assertEquals("", server.received("nativeCenterCfg").get(0).fields.get("hash"));
        // tools, pic and the bottom spacer; the unknown "eye" module is dropped
        assertEquals(3, modules(home).size());
        Backend.waitFor(() -> UserManager.getInstance().getUserInfo().getNickname() != null);

        click(home, R.id.mine_invitation_code);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QING88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        click(home, R.id.tv_to_withdraw);
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("WithDrawActivity"));
    }

    @Test
    public void cachedConfigServesWhenUnchangedAndWhenTheCallFails() {
        loggedIn("10002");
        mineTab(true);
        HomeActivity again = mineTab(true);
        // The second request sends back the hash from the first reply, and the same 3 modules
        // still show.
        assertEquals("mine-cfg-1", server.received("nativeCenterCfg").get(1).fields.get("hash"));
        assertEquals(3, modules(again).size());

        // Removing the stub's entry makes the config call fail. The cached modules and the cached
        // user name are still shown.
        server.data().remove("nativeCenterCfg");
        HomeActivity failed = mineTab(true);
        assertEquals(3, modules(failed).size());
        assertEquals("阿青", text(failed, R.id.mine_user_name));
    }

    @Test
    public void activityPopupShowsOncePerDayAndNotWhenActivitiesAreOff() {
        config("activity_type", 1);
        loggedIn("10002");
        HomeActivity home = mineTab(true);
        // With activity_type 1, the tab asks for the activity with type "1", and tapping the popup
        // image opens the accounting center.
        assertEquals("1", server.received("active").get(0).fields.get("type"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("AccountingCenterActivity"));

        // The dialog record is cleared so that a null below proves the second visit showed no
        // popup.
        ShadowDialog.reset();
        mineTab(true);
        // The activity is requested again, but no popup is shown on the same day.
        assertEquals(2, server.received("active").size());
        assertNull(ShadowDialog.getLatestDialog());

        config("activity_type", 0);
        // the config that turns activities off is loaded before the tab shows
        HomeActivity off = home();
        Backend.settle();
        mineTab(off, true);
        // With activities turned off, no third activity request is sent.
        assertEquals(2, server.received("active").size());
    }

    @Test
    public void generalAgentPageSwitchesAndEntersEditMode() {
        loggedIn("10001");
        // The earnings wait is skipped, because this user gets the agent page instead of the
        // earnings view.
        HomeActivity home = mineTab(false);
        Backend.waitFor(() -> home.findViewById(R.id.tv_agent_name) != null);
        assertEquals("小蓝", text(home, R.id.tv_agent_name));

        click(home, R.id.tv_agent_switch);
        Backend.waitFor(() -> home.findViewById(R.id.mine_change_ui) != null
                && home.findViewById(R.id.mine_change_ui).getVisibility() == View.VISIBLE);
        // The "superMan" event switches the page into edit mode, so the balance becomes editable
        // in touch mode.
        EventBus.getDefault().post(new EventBusBean("superMan"));
        settle();
        assertEquals("进入编辑状态", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.mine_withdraw_balance).isFocusableInTouchMode());

        // Tapping the switch view again brings the agent page back.
        click(home, R.id.mine_change_ui);
        Backend.waitFor(() -> home.findViewById(R.id.tv_agent_name) != null);
    }

    @Test
    public void signedOutTheTabOpensTheLoginPageAndSignedInItShowsTheMinePage() {
        // Signed out, tapping the tab starts the login page, and no mine content is added.
        HomeActivity home = mineTab(false);
        LoginActivity login = Backend.follow(home);
        assertNull(home.findViewById(R.id.fl_content));
        click(login, R.id.ll_check);
        click(login, R.id.change_login_type);
        LoginbyPhoneActivity phone = Backend.follow(login);
        click(phone, R.id.widget_title_action_text);
        LoginByPwdActivity password = Backend.follow(phone);
        type(password, R.id.et_phone, "13800000002");
        type(password, R.id.et_smsCode, "654321");
        // Signing in with the password form lets the same main page show the mine tab.
        click(password, R.id.tv_goto_login);

        mineTab(home, true);
        assertEquals("阿青", text(home, R.id.mine_user_name));

        // Logging out and posting "login_out" sends a tap on settings to the login page. That
        // start is read from the application's shadow.
        UserManager.getInstance().logout();
        EventBus.getDefault().post(new EventBusBean("login_out"));
        click(home, R.id.mine_setting);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName()
                .endsWith("LoginActivity"));
    }

    @Test
    public void unboundWechatIsAskedToBind() {
        // Setting wx_must to "1" on the user record at index 1 makes the page prompt for binding
        // WeChat.
        server.data().getJSONArray("users").getJSONObject(1).getJSONObject("userinfo").put("wx_must", "1");
        loggedIn("10002");
        HomeActivity home = mineTab(true);
        // The bind page starts only after 600 ms of looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("BindWXTipActivity"));
    }

    @Test
    public void helpPageShowsTheGivenOrTheFetchedText() {
        HomeActivity home = home();
        // Text given inline is loaded straight into the WebView, with no help request.
        PageManager.openHelperPage(home, "规则", "<p>说明文字</p>", 0);
        Activity inline = Backend.follow(home);
        assertEquals("<p>说明文字</p>", shadowOf((WebView) inline.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertTrue(server.received("getAgentHelp").isEmpty());

        // Empty text with the general-agent request type makes the page fetch the help text, in a
        // single request.
        PageManager.openHelperPage(home, "说明", "", HelperActivity.REQUEST_TYPE_ZONGDAI);
        Activity fetched = Backend.follow(home);
        Backend.waitFor(() -> shadowOf((WebView) fetched.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null
                && shadowOf((WebView) fetched.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("25日"));
        assertEquals(1, server.received("getAgentHelp").size());
    }

    @Test
    public void systemNoticesShowTheirList() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow builds the fragment's view at once. The check then requires the list to sit
        // directly inside a ShipRefreshLayout.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgSystemFragment()).commitNow();
        RecyclerView list = host.get().findViewById(R.id.recycleView);
        assertNotNull(list);
        assertTrue(list.getParent() instanceof ShipRefreshLayout);
        // The host is destroyed here because it is not kept in homes.
        host.pause().stop().destroy();
    }
}
