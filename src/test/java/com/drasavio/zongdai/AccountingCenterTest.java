/*
 * Tests the agent's accounting centre. Its own tab shows the fan payout due and its alliance
 * accounts, with a month filter. Its official tab shows the withdrawable balance. Tests open the
 * page, wait for both tabs' amounts to load, and drive the filter wheels, the pay dialog and the
 * withdraw button. They check the requests the stub server received, its stored data and the
 * toasts. Changes to the server's data before a reload show up in the reloaded amounts.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;
import com.drasavio.R;
import com.drasavio.ui.zongdai.AccountingCenterActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The agent's balance: own and official alliance accounts, the month filter, paying fans and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class AccountingCenterTest extends AgentPages {

    /**
     * Set by open so that pickMonth and the tests can find views on the current page.
     */
    private AccountingCenterActivity page;

    /**
     * Waits for both the own tab's payout due and the official tab's balance, so each test starts
     * with both loaded.
     */
    private View open() {
        page = open("AccountingCenterPage");
        View root = page.getWindow().getDecorView();
        waitShown(root, "|128.5|");
        waitShown(root, "|36.0|");
        return root;
    }

    @Test
    public void showsBalanceAndFiltersByMonth() {
        View root = open();
        String texts = shown(root);
        // The shown text is passed as the message, so a failure prints what was on screen.
        assertTrue(texts, texts.contains("需支付粉丝提现金额（元）|128.5|去支付|"));
        assertTrue(texts, texts.contains("淘宝联盟 小蓝|需支付粉丝|¥88.50|"));

        click(page.findViewById(R.id.iv_filter));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_filter_dialog).getVisibility());
        pickMonth(2024, 4);
        assertEquals(View.GONE, page.findViewById(R.id.ll_filter_dialog).getVisibility());
        waitShown(root, "需支付粉丝提现金额（元）|40.0|去支付|京东联盟 小蓝|需支付粉丝|¥40.00|");
        assertFalse(shown(root).contains("淘宝联盟 小蓝"));
        // Index 1 is the second own-alliance request, the one after the initial load; it carries
        // the picked month as "yyyy-MM".
        assertEquals("2024-04", server.received("getAgentOwnAlliance").get(1).fields.get("keyword"));

        click(page.findViewById(R.id.iv_filter));
        pickMonth(2024, 5);
        // Picking May brings back only the May account, with 88.5 due.
        waitShown(root, "需支付粉丝提现金额（元）|88.5|去支付|淘宝联盟 小蓝|需支付粉丝|¥88.50|");
        assertFalse(shown(root).contains("京东联盟 小蓝"));
    }

    /** Turns the filter's year and month wheels to the month and confirms it. */
    private void pickMonth(int year, int month) {
        ((OnItemSelectedListener) ReflectionHelpers.getField(page.findViewById(R.id.wheel_view_1), "listener")).onItemSelected(year - 2018);
        ((OnItemSelectedListener) ReflectionHelpers.getField(page.findViewById(R.id.wheel_view_2), "listener")).onItemSelected(month - 1);
        // The wheels' listeners are called directly with indexes: the year wheel starts at 2018,
        // so 2024 is index 6, and the month wheel starts at January, so April is index 3.
        // Confirming applies the choice.
        click(page.findViewById(R.id.ll_confirm));
    }

    @Test
    public void paysFansThroughThePayDialog() {
        View root = open();
        click(page.findViewById(R.id.tv_to_withdraw));
        assertTrue(shownInDialog().contains("支付金额为128.5元，是否继续支付？"));
        tapDialog("确定");
        // Changing the first account's amount before paying makes the reload show 128.5 - 88.5 +
        // 59.00 = 99.0.
        server.data().getJSONArray("agentOwnAlliance").getJSONObject(0).put("money", "59.00");
        tapDialog("支付宝支付");
        // whatever the payment's end, the amount due is loaded again
        waitShown(root, "|99.0|");
        assertEquals("1", server.received("getAgenPayment").get(0).fields.get("pay_type"));
        // The Alipay payment is cancelled, so the server's payment record stays unpaid.
        assertEquals("unpaid", server.data().getJSONArray("agentPayments").getJSONObject(0).getString("status"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPaymentPaidReloads() {
        View root = open();
        click(page.findViewById(R.id.tv_to_withdraw));
        tapDialog("确定");
        // With the accounts cleared, the reload after payment shows 0.0.
        server.data().getJSONArray("agentOwnAlliance").clear();
        // Error code 0 makes the WeChat payment report success; it is cleared in finally.
        WXAPIFactory.nextPayErrCode = 0;
        try {
            tapDialog("微信支付");
            waitShown(root, "|0.0|");
        } finally {
            WXAPIFactory.nextPayErrCode = null;
        }
        assertEquals("2", server.received("getAgenPayment").get(0).fields.get("pay_type"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officialTabWithdrawsItsBalance() {
        open();
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The ViewPager's page change is applied on the main looper, so the looper is idled before
        // the fragment is read.
        idle();
        View official = page.getSupportFragmentManager().getFragments().get(1).getView();
        waitShown(official, "可提现余额（元）|36.0|去提现|");
        click(official.findViewById(R.id.tv_to_withdraw));
        Intent withdraw = shadowOf(page).getNextStartedActivity();
        assertEquals("com.drasavio.ui.mine.activity.WithDrawActivity", withdraw.getComponent().getClassName());
        // The official balance is withdrawn with type 3, and the amount is passed as the string
        // "36.0".
        assertEquals(3, withdraw.getIntExtra("withDraw_type", 0));
        assertEquals("36.0", withdraw.getStringExtra("MONEY"));
    }

    @Test
    public void nothingToPaySendsNothing() {
        // The accounts are cleared before opening, so the payout due loads as 0.0.
        server.data().getJSONArray("agentOwnAlliance").clear();
        page = open("AccountingCenterPage");
        waitShown(page.getWindow().getDecorView(), "|0.0|");
        waitShown(page.getWindow().getDecorView(), "|36.0|");
        click(page.findViewById(R.id.tv_to_withdraw));
        assertEquals("当前支付金额为0元，无需支付", ShadowToast.getTextOfLatestToast());
        // A zero amount only shows a toast; no payment request is sent.
        assertEquals(0, server.received("getAgenPayment").size());
    }
}
