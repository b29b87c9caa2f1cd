/*
 * Tests the agent's statistics page. It shows the official balance and the fan payout, order and
 * commission figures, and charts by platform and by category. open waits for the figures and the
 * platform filter list to load. The tests then change the period and platform through the filter
 * dialogs and check the charts against the fields of the latest request of each kind. One
 * withdraw/pay button serves both amounts: the tab tapped decides whether it withdraws the
 * official balance or pays the fans.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.commonlib.util.DateUtils;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.zongdai.AgentDataStatisticsActivity;
import com.github.mikephil.charting.charts.Chart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The agent's data: income, orders and commission by period and platform, the platform and category charts, paying and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class AgentDataTest extends AgentPages {

    private AgentDataStatisticsActivity page;
    private View root;

    /**
     * Also waits for the page's private unionTypeFilters list to be filled, since the filter
     * dialog offers the platforms from it.
     */
    private void open() {
        page = open("AgentDataStatisticsPage");
        root = page.getWindow().getDecorView();
        waitShown(root, "|36.0|去提现|");
        waitShown(root, "|12.30|");
        waitShown(root, "订单量|3|较昨日 10%↑|付款金额|90.00|较昨日 5%↓|");
        Backend.waitFor(() -> !((java.util.List<?>) ReflectionHelpers.getField(page, "unionTypeFilters")).isEmpty());
    }

    /**
     * The most recent request of the given kind; with none received, get(-1) throws.
     */
    private StubServer.Received last(String call) {
        return server.received(call).get(server.received(call).size() - 1);
    }

    @Test
    public void figuresAndChartsByPeriodAndPlatform() {
        open();
        assertTrue(shown(root).contains("|356.00|") && shown(root).contains("|980.50|"));
        Chart<?> platforms = page.findViewById(R.id.pieChartPlatform);
        Chart<?> categories = page.findViewById(R.id.barChart);
        Backend.waitFor(() -> platforms.getData() != null && categories.getData() != null);
        // chart renders each entry as label=value followed by "|".
        assertEquals("淘宝=4.0|京东=2.0|", chart(platforms));
        assertEquals("女装=3.0|数码=1.0|", chart(categories));
        // The sale pie chart shows the same category figures as the bar chart.
        assertEquals("女装=3.0|数码=1.0|", chart(page.findViewById(R.id.salePieChart)));

        click(page.findViewById(R.id.view_filter_order_commission));
        tapDialog("近7天");
        tapDialog("京东");
        tapDialog("确定");
        waitShown(root, "订单量|25|较上期 10%↑|");
        Backend.waitFor(() -> chart(platforms).equals("淘宝=40.0|京东=20.0|"));
        StubServer.Received profit = last("orderProfit");
        // Choosing JD sends union_type "3".
        assertEquals("3", profit.fields.get("union_type"));
        assertEquals(DateUtils.getSevenDaysAgoDate(), profit.fields.get("start_time"));
        // The period is sent as a start date to orderProfit and as the date field to orderPie,
        // both seven days back.
        assertEquals(DateUtils.getSevenDaysAgoDate(), last("orderPie").fields.get("date"));
        assertTrue(shown(root).contains("|近7天|京东订单|"));

        click(page.findViewById(R.id.view_filter_order_commission));
        tapDialog("淘宝");
        tapDialog("确定");
        // The period chosen earlier is kept when only the platform changes.
        waitShown(root, "|近7天|淘宝订单|订单量|18|较上期 4%↓|付款金额|420.00|");
        // Taobao sends union_type "1".
        assertEquals("1", last("orderProfit").fields.get("union_type"));

        click(page.findViewById(R.id.view_filter_type_rank));
        tapDialog("昨日");
        tapDialog("确定");
        Backend.waitFor(() -> chart(categories).equals("女装=30.0|食品=12.0|"));
        // The category rank filter has its own period: yesterday's date goes to cateSale.
        assertEquals(DateUtils.getYesterdayDate(), last("cateSale").fields.get("date"));

        click(page.findViewById(R.id.view_sale_rank));
        assertEquals("com.drasavio.ui.zongdai.AgentSingleGoodsRankActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.tv_data_detail));
        assertEquals("com.drasavio.ui.zongdai.AccountingCenterActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void platformTabsWaitForTheFailedPie() {
        // Without orderPie data the pie request fails.
        server.data().remove("orderPie");
        open();
        Backend.waitFor(() -> !server.received("orderPie").isEmpty());
        Backend.settle();
        tap(page.findViewById(R.id.platformTabLayout), "付款金额");
        // Switching the platform tab after the failed pie leaves the pie chart without data.
        assertNull(((Chart<?>) page.findViewById(R.id.pieChartPlatform)).getData());
    }

    @Test
    public void withdrawsOfficialMoneyAndPaysFans() {
        open();
        click(page.findViewById(R.id.tv_to_pay_withdraw));
        Intent withdraw = shadowOf(page).getNextStartedActivity();
        // The button first withdraws the official balance, with type 3.
        assertEquals(3, withdraw.getIntExtra("withDraw_type", 0));
        assertEquals("36.0", withdraw.getStringExtra("MONEY"));

        // Tapping the fan payout label turns the same button into paying fans 128.5.
        tap(root, "粉丝提现金额(元)");
        waitShown(root, "|128.5|去支付|");
        click(page.findViewById(R.id.tv_to_pay_withdraw));
        assertTrue(shownInDialog().contains("支付金额为128.5元，是否继续支付？"));
        tapDialog("确定");
        tapDialog("支付宝支付");
        Backend.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay sends pay_type "1" and ends cancelled.
        assertEquals("1", server.received("getAgenPayment").get(0).fields.get("pay_type"));
    }

    @Test
    public void nothingToPaySendsNothing() {
        server.data().getJSONArray("agentOwnAlliance").clear();
        open();
        tap(root, "粉丝提现金额(元)");
        waitShown(root, "|0.0|去支付|");
        click(page.findViewById(R.id.tv_to_pay_withdraw));
        // A zero payout only shows a toast; no payment request is sent.
        assertEquals("当前支付金额为0元，无需支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("getAgenPayment").size());
    }
}
