/*
 * Tests the order menu built from the app's order config, and the order detail list. The list is
 * covered for its scopes, status tabs, search, month filter, money switch and reload after a
 * refused load. Pages are opened by route from the home page once the config exists, and rows are
 * read from the list the nested pagers currently show. Filters are checked against the
 * unionOrderList fields the server received.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.commonlib.manager.UserManager;
import com.commonlib.widget.TitleBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.mine.NewOrderDetailListActivity;
import com.drasavio.ui.mine.NewOrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The order menu from the order config and the order detail list: scopes, statuses, search, month and amounts. */
@RunWith(RobolectricTestRunner.class)
public class OrderMenuTest extends OrderListPages {

    @Test
    public void menuFromTheConfigOpensAPlatformsOrders() {
        // The menu entries come from the config, so the wait for a known entry comes before any
        // tap.
        NewOrderMainActivity menu = route("OrderMenuPage", "我的订单", null);
        View entries = menu.findViewById(R.id.customView);
        Backend.waitFor(() -> find(entries, "淘宝订单") != null);
        assertEquals("我的订单", ((TitleBar) menu.findViewById(R.id.mytitlebar)).getTitleView().getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.flBottom).getVisibility());
        click(menu, R.id.ll_orderType);
        // The order type row starts the find order page, checked by its class name.
        assertEquals("com.drasavio.ui.mine.activity.FindOrderActivity", shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        find(entries, "淘宝订单").performClick();
        // A platform entry opens the detail list scoped to source 1, with type 0 and no status.
        NewOrderDetailListActivity list = follow(menu);
        row(orders(list), "订单号：LV202601080004");
        assertNotNull(find(orders(list).findViewById(R.id.recyclerView), "￥35.00"));
        assertTrue(sent("unionOrderList", "type", "0", "source", "1", "status", ""));
    }

    @Test
    public void searchAndMonthNarrowTheShownTabThenStatusesAndTeamHaveTheirOwn() {
        // Formats the current month as yyyy-MM with a US locale so the digits are plain. A40001 is
        // dated the first of that month, so the month filter below leaves exactly that one order.
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        StubServer.byId(server.data().getJSONArray("aliOrders"), "A40001").put("createtime", month + "-01 10:00:00");
        NewOrderDetailListActivity list = route("OrderListPage", "订单明细", null);
        row(orders(list), "订单号：LV202601060002");
        // two live goods orders and two custom shop orders
        assertEquals(4, rows(orders(list)));

        click(list, R.id.iv_search);
        assertEquals(View.VISIBLE, list.findViewById(R.id.fl_top_2).getVisibility());
        ((EditText) list.findViewById(R.id.et_search)).setText("0002");
        assertEquals("搜索", text(list, R.id.tv_cancel));
        click(list, R.id.tv_cancel);
        // The fragment 0002 matches two orders; it is sent as order_sn with no date.
        Backend.waitFor(() -> rows(orders(list)) == 2);
        assertTrue(sent("unionOrderList", "order_sn", "0002", "date", ""));
        assertEquals("取消", text(list, R.id.tv_cancel));

        click(list, R.id.iv_date);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker is driven by its labels. The year label is built from the first four
        // characters, and the month is parsed as an int to drop any leading zero, so 2026-05 picks
        // the label 5 followed by the month sign.
        find(dialog, month.substring(0, 4) + "年").performClick();
        find(dialog, Integer.parseInt(month.substring(5)) + "月").performClick();
        find(dialog, "确定").performClick();
        row(orders(list), "订单号：LV202601050001");
        assertEquals(1, rows(orders(list)));
        // The month filter replaces the search: order_sn is sent cleared and date carries the
        // month.
        assertTrue(sent("unionOrderList", "order_sn", "", "date", month));

        // Status tab 1 inside the shown scope keeps its own single row; after that, outer tab 1
        // switches the scope itself.
        tab(shown(list.getWindow().getDecorView(), R.id.view_pager), R.id.tabLayout, 1);
        row(orders(list), "已付款");
        assertEquals(1, rows(orders(list)));

        tab(list.getWindow().getDecorView(), R.id.tab_layout, 1);
        row(orders(list), "订单号：LV202601070003");
    }

    @Test
    public void closedTipStaysClosedAndTheAmountSwitchHidesEveryTabsAmounts() {
        NewOrderDetailListActivity list = route("OrderListPage", "订单明细", null);
        View scope = shown(list.getWindow().getDecorView(), R.id.view_pager);
        row(orders(list), "￥88.00");
        // Closing the tip hides it, and a fresh list page opened later keeps it hidden, so the
        // closed state outlives the page.
        scope.findViewById(R.id.fl_tip).performClick();
        assertEquals(View.GONE, scope.findViewById(R.id.fl_tip).getVisibility());

        // The money switch masks amounts both on the current tab and on a tab switched to
        // afterwards.
        scope.findViewById(R.id.iv_money_switch).performClick();
        Backend.waitFor(() -> true);
        row(orders(list), "￥****");
        tab(scope, R.id.tabLayout, 1);
        row(orders(list), "￥****");

        NewOrderDetailListActivity again = route("OrderListPage", "订单明细", null);
        assertEquals(View.GONE, shown(again.getWindow().getDecorView(), R.id.view_pager).findViewById(R.id.fl_tip).getVisibility());
    }

    @Test
    public void refusedListShowsTheServersMessageAndLoadsAgainOnReload() {
        // While logged out, the list load is refused and the server's message shows inside the
        // list. Logging back in and tapping reload then loads rows and hides the loading view.
        UserManager.getInstance().logout();
        NewOrderDetailListActivity list = route("OrderListPage", "订单明细", null);
        Backend.waitFor(() -> find(orders(list), "no such record") != null);
        login(server, "10001");
        find(orders(list), "重新加载").performClick();
        row(orders(list), "订单号：LV202601050001");
        assertEquals(View.GONE, orders(list).findViewById(R.id.pageLoading).getVisibility());
    }
}
