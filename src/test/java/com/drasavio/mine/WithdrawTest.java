/*
 * Covers withdrawing to Alipay from the balance and from three wallets, binding an Alipay account
 * with an SMS code, finding a lost order, the SMS balance list and the wake-up member filter. It
 * extends Pages and uses its start, started, follow, click, text, find, login and server. Each
 * test starts from the main page opened in startMainPage once its config has loaded. Amounts are
 * picked by tapping cells or typed into fields. Results are read from toasts, dialogs, the
 * requests the server received and the balances it stores.
 */
package com.drasavio.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.commonlib.manager.AppConfigManager;
import com.contrarywind.listener.OnItemSelectedListener;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.liveOrder.Pages;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.mine.activity.BindZFBActivity;
import com.drasavio.ui.mine.activity.FindOrderActivity;
import com.drasavio.ui.mine.activity.WithDrawActivity;
import com.drasavio.ui.wake.SmSBalanceDetailsActivity;
import com.drasavio.ui.wake.WakeFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Withdrawing to Alipay, binding it, finding a lost order and the wake-up SMS pages. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends Pages {

    /** The main page, as the program starts, with the config it loads. */
    @Before
    public void startMainPage() {
        start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Pages opened later read the loaded app config, so the test waits for it here.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
    }

    /** The withdraw page of the type (0 by its route), once it knows the Alipay account. */
    private WithDrawActivity withdrawPage(int type, String money) {
        // Type 0 opens the page through its route name; the other types go through
        // openWithdrawPage, with their wallet balance as money.
        if (type == 0) {
            PageManager.openPage(RuntimeEnvironment.getApplication(), "WithdrawMoneyPage", "");
        } else {
            PageManager.openWithdrawPage(RuntimeEnvironment.getApplication(), type, money);
        }
        WithDrawActivity page = started();
        // The Alipay title is filled from the zfbInfo reply, so both are waited for before the
        // page is used.
        Backend.waitFor(() -> !server.received("zfbInfo").isEmpty() && text(page, R.id.tv_zfb_title).length() > 0);
        Backend.settle();
        return page;
    }

    /** Taps the amount cell showing the label. */
    private void amount(Activity page, String label) {
        ((View) find(page.findViewById(R.id.recycler_money), label).getParent()).performClick();
        // The label is plain text in the cell, so the click goes to its parent, and idling the
        // looper applies the choice before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private java.util.Map<String, String> last(String call) {
        return server.received(call).get(server.received(call).size() - 1).fields;
    }

    /** The message of the dialog shown last (none while a progress dialog shows). */
    private static String dialogText() {
        // Gives null when no dialog has shown yet or when the latest one has no dialog_content
        // view, as with a progress dialog.
        TextView content = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        return content == null ? null : content.getText().toString();
    }

    private JSONObject user(String id) {
        // Reads the user record the server holds for the token built from the id, so tests can
        // check or change its stored credit.
        return server.user(java.util.Map.of("token", "token-" + id)).getJSONObject("userinfo");
    }

    @Test
    public void balanceIsWithdrawnToTheBoundAlipay() {
        WithDrawActivity page = withdrawPage(0, null);
        // The title joins the account and the name with two spaces.
        assertEquals("13800000001  小蓝", text(page, R.id.tv_zfb_title));
        assertEquals("256.80", text(page, R.id.et_charge));
        // The withdraw button stays off until an amount is picked.
        assertFalse(page.findViewById(R.id.tv_withdraw).isEnabled());
        amount(page, "100元");
        page.findViewById(R.id.tv_withdraw).performClick();
        Backend.waitFor(page::isFinishing);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100", server.received("withdraw").get(0).fields.get("money"));
        // 256.80 minus 100 leaves 156.80 in the server's user record.
        assertEquals("156.80", user("10001").getString("credit"));
    }

    @Test
    public void amountsOverTheBalanceAreRefusedAndServerRefusalsShow() {
        WithDrawActivity page = withdrawPage(0, null);
        // 500 is over the 256.80 balance, so the page refuses it with a toast and sends nothing.
        amount(page, "500元");
        page.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("提现金额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("withdraw").isEmpty());

        amount(page, "其他金额");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_custom_money).getVisibility());
        // With the custom field shown but still empty, the button is off again.
        assertFalse(page.findViewById(R.id.tv_withdraw).isEnabled());
        type(page, R.id.et_money, "66");
        // Cuts the server's credit to 50 so that the server, not the page, refuses the 66.
        user("10001").put("credit", "50");
        // This tap follows the first one at once, so the page's lastClickTime is reset to 0 first.
        ReflectionHelpers.setField(page, "lastClickTime", 0L);
        page.findViewById(R.id.tv_withdraw).performClick();
        // The server's refusal shows as a dialog, and the page stays open.
        Backend.waitFor(() -> "可提现金额不足".equals(dialogText()));
        assertEquals("66", server.received("withdraw").get(0).fields.get("money"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void walletsWithdrawThroughTheirOwnCallsAndTheAgentsIsCheckedFirst() {
        // Type 1 withdraws from the 30.00 wallet; taking 10 leaves 20.00 in the server's
        // creditcard balance.
        WithDrawActivity credit = withdrawPage(1, "30.00");
        amount(credit, "10元");
        credit.findViewById(R.id.tv_withdraw).performClick();
        Backend.waitFor(credit::isFinishing);
        assertEquals("20.00", server.data().getJSONObject("wallets").getJSONObject("10001").getString("creditcard"));

        // Type 2 withdraws through its own call, withdrawAgencyWallet.
        WithDrawActivity agency = withdrawPage(2, "88.00");
        amount(agency, "50元");
        agency.findViewById(R.id.tv_withdraw).performClick();
        Backend.waitFor(agency::isFinishing);
        assertEquals("50", server.received("withdrawAgencyWallet").get(0).fields.get("money"));

        WithDrawActivity agent = withdrawPage(3, "500.00");
        // Type 3 checks the amount on the page first. No amount gives one toast and 1000, over the
        // 500.00 wallet, gives another; only the 500 reaches the server, leaving 0.00.
        agent.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount(agent, "1000元");
        ReflectionHelpers.setField(agent, "lastClickTime", 0L);
        agent.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        amount(agent, "500元");
        ReflectionHelpers.setField(agent, "lastClickTime", 0L);
        agent.findViewById(R.id.tv_withdraw).performClick();
        Backend.waitFor(agent::isFinishing);
        assertEquals(1, server.received("getAgentWithdrawApply").size());
        assertEquals("0.00", server.data().getJSONObject("wallets").getJSONObject("10001").getString("agent"));
    }

    @Test
    public void agentAmountOfHalfACentIsRoundedUp() {
        WithDrawActivity agent = withdrawPage(3, "500.00");
        amount(agent, "其他金额");
        // A half cent is rounded up before sending, so 2.675 goes out as 2.68.
        type(agent, R.id.et_money, "2.675");
        agent.findViewById(R.id.tv_withdraw).performClick();
        Backend.waitFor(agent::isFinishing);
        assertEquals("2.68", server.received("getAgentWithdrawApply").get(0).fields.get("money"));
    }

    @Test
    public void withoutAlipayTheBindPageOpensAndBindsWithTheSmsCode() {
        // the main page's replies for the first user come before the switch
        Backend.settle();
        // Switches to user 10002, who has no Alipay account bound.
        login(server, "10002");
        WithDrawActivity withdraw = withdrawPage(0, null);
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
        // With no account, the withdraw page shows a toast and starts the bind page, which is
        // prefilled with the user's phone.
        BindZFBActivity bind = follow(withdraw);
        assertEquals("13800000002", text(bind, R.id.et_phone));

        // The code button checks the fields in order: an empty account is refused first and then a
        // malformed one, and neither sends getSmsCode.
        click(bind, R.id.tv_sms_code);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_account, "abc");
        type(bind, R.id.et_name, "小绿");
        click(bind, R.id.tv_sms_code);
        Backend.waitFor(() -> "支付宝账号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.received("getSmsCode").isEmpty());

        type(bind, R.id.et_account, "lv@example.com");
        click(bind, R.id.tv_sms_code);
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is asked for with type withdraw.
        assertEquals("withdraw", server.received("getSmsCode").get(0).fields.get("type"));
        // Any typed code enables the bind button; the server rejects a wrong code and the page
        // stays open.
        type(bind, R.id.et_code, "0000");
        assertTrue(bind.findViewById(R.id.tv_bind).isEnabled());
        click(bind, R.id.tv_bind);
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        // The right code is the one the server stored under withdraw and the phone number.
        type(bind, R.id.et_code, server.data().getJSONObject("smsCodes").getString("withdraw:13800000002"));
        click(bind, R.id.tv_bind);
        Backend.waitFor(bind::isFinishing);
        assertEquals("添加支付宝成功", ShadowToast.getTextOfLatestToast());
        assertEquals("lv@example.com", server.data().getJSONObject("zfbAccounts").getJSONObject("10002").getString("account"));
        // Hands the bind page's result back to the withdraw page as its activity result, which
        // refills the title with the new account and name.
        shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("lv@example.com  小绿", text(withdraw, R.id.tv_zfb_title));
    }

    @Test
    public void lostOrderIsFoundByItsNumberOnce() {
        PageManager.openPage(RuntimeEnvironment.getApplication(), "FindOrderPage", "");
        FindOrderActivity page = started();
        // An empty number is refused on the page, with no request sent.
        click(page, R.id.tvConfirm);
        assertEquals("请输入订单编号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("findOrder").isEmpty());

        // The spaces around the number do not stop the match, and the found order's title shows in
        // a dialog.
        type(page, R.id.etFindOrder, " 20261201001 ");
        click(page, R.id.tvConfirm);
        Backend.waitFor(() -> "订单已找回：夏季纯棉T恤".equals(dialogText()));
        // A second order that was already found gives a toast instead.
        type(page, R.id.etFindOrder, "20261201002");
        click(page, R.id.tvConfirm);
        Backend.waitFor(() -> "该订单已被找回".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsBalanceListsItsChanges() {
        SmSBalanceDetailsActivity page = start(new Intent(RuntimeEnvironment.getApplication(), SmSBalanceDetailsActivity.class));
        // Rows are checked by their shown text: the item and its change of -12.
        Backend.waitFor(() -> find(page.findViewById(R.id.recyclerView), "购买短信包") != null);
        assertTrue(find(page.findViewById(R.id.recyclerView), "-12") != null);
    }

    @Test
    public void wakeFilterCountsTheMembersItPicksAndNeedsSome() {
        PageManager.openPage(RuntimeEnvironment.getApplication(), "WakeMemberPage", "");
        WakeFilterActivity page = started();
        // The filter starts at all members, sent as key all.
        Backend.waitFor(() -> text(page, R.id.tv_des).equals("3位会员，全部会员"));
        assertEquals("all", last("getSmsUserList").get("key"));

        click(page, R.id.ll_filter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_filter_dialog).getVisibility());
        ((OnItemSelectedListener) ReflectionHelpers.getField(page.findViewById(R.id.wheelView_status), "listener")).onItemSelected(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.wheelViewDay).getVisibility());
        click(page, R.id.ll_confirm);
        // Confirming asks again with value 15 and updates both the count and the filter title.
        Backend.waitFor(() -> text(page, R.id.tv_des).equals("2位会员，15天未下单"));
        assertEquals("15天-未下单", text(page, R.id.tv_title_filter));
        assertEquals("15", last("getSmsUserList").get("value"));

        click(page, R.id.ll_filter);
        ((OnItemSelectedListener) ReflectionHelpers.getField(page.findViewById(R.id.wheelView_status), "listener")).onItemSelected(2);
        click(page, R.id.ll_confirm);
        Backend.waitFor(() -> text(page, R.id.tv_des).equals("0位会员，15天未登录"));
        // With no members picked, the send button only shows a toast.
        click(page, R.id.ll_btn);
        assertEquals("请选择会员", ShadowToast.getTextOfLatestToast());
    }
}
