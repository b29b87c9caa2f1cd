/*
 * Robolectric tests that reach custom shop orders the way a user does: log in, open HomeActivity,
 * tap the mine tab, then the order menu entry and its custom shop item. Before home starts,
 * customOrders edits the stub data so that user 10002 owns every custom order and the mine config
 * lists an order menu entry. open then taps an order's row and waits for the detail page's state.
 * Tests check the detail page, its parcel and shop pages, the refund step-in button and the row's
 * pay, cancel and delete actions against what the server received and stored.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.commonlib.manager.AppConfigManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.customShop.CustomShopActivity;
import com.drasavio.ui.liveOrder.CustomOrderListActivity;
import com.drasavio.ui.liveOrder.LogisticsInfoCustomActivity;
import com.drasavio.ui.liveOrder.OrderDetailsCustomActivity;
import com.drasavio.ui.mine.NewOrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A custom shop order as the user reaches it: the mine tab's order menu (an entry the mine config names), the
 * custom shop's orders, the order's row and its actions there, its detail page, its parcel and its shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomOrderTest extends OrderListPages {

    /**
     * The custom shop's own orders, opened from the main page's mine tab through the order menu, by user 10002
     * (a general agent's mine tab is another page), made the owner of the custom shop's orders.
     */
    private CustomOrderListActivity customOrders() {
        // The login and data edits come before HomeActivity starts, so the mine tab loads them.
        login(server, "10002");
        for (Object order : server.data().getJSONArray("customOrders")) {
            ((JSONObject) order).put("user_id", "10002");
        }
        // Adds an order menu entry to the first group of the mine config.
        server.data().getJSONObject("nativeCenterCfg").getJSONArray("index").getJSONObject(0).getJSONArray("extend_data")
                .add(new JSONObject().fluentPut("name", "我的订单").fluentPut("type", "native_center").fluentPut("page", "OrderMenuPage")
                        .fluentPut("page_name", "我的订单"));
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The tabs are searched only once the app config has loaded.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        ViewGroup tabs = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // contentEquals compares the tab's CharSequence text, so the exact label must match;
            // every matching tab is clicked.
            if ("我的".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // The wait covers both the content frame and the entry; the entry's parent view is what
        // takes the click.
        Backend.waitFor(() -> home.findViewById(R.id.fl_content) != null && find(mine(home), "我的订单") != null);
        ((View) find(mine(home), "我的订单").getParent()).performClick();
        NewOrderMainActivity menu = follow(home);
        Backend.waitFor(() -> find(menu.findViewById(R.id.customView), "小店订单") != null);
        find(menu.findViewById(R.id.customView), "小店订单").performClick();
        return follow(menu);
    }

    private static View mine(HomeActivity home) {
        return home.findViewById(R.id.fl_content).findViewById(R.id.recyclerView);
    }

    /** The detail page that the order's row opens, once it shows the state. */
    private OrderDetailsCustomActivity open(String orderSn, String state) {
        CustomOrderListActivity list = customOrders();
        // findContainingItemView turns the matched order-number text into its row view, which
        // opens the details.
        View row = row(orders(list), "订单号：" + orderSn);
        ((RecyclerView) orders(list).findViewById(R.id.recyclerView)).findContainingItemView(row).performClick();
        OrderDetailsCustomActivity page = follow(list);
        // Waits until the detail page has loaded and shows the expected state.
        Backend.waitFor(() -> text(page, R.id.order_state_des).equals(state));
        return page;
    }

    private JSONObject order(String id) {
        return StubServer.byId(server.data().getJSONArray("customOrders"), id);
    }

    @Test
    public void rowOpensTheOrdersDetailWhichOpensItsParcelAndItsShop() {
        OrderDetailsCustomActivity page = open("CS202601050001", "已收货");
        // The row passes the order's id, not its number, to the details page.
        assertEquals("C30001", page.getIntent().getStringExtra("order_id"));
        assertEquals("小蓝优选", text(page, R.id.order_store_name));
        assertEquals("-￥5.00", text(page, R.id.use_coupon_money));
        assertEquals("退款中", text(page, R.id.order_refund_state));
        Backend.waitFor(() -> text(page, R.id.logistics_node).equals("已签收，签收人：本人"));

        click(page, R.id.order_logistics_layout);
        LogisticsInfoCustomActivity delivery = follow(page);
        Backend.waitFor(() -> text(delivery, R.id.logistics_name).equals("中通快递"));
        assertEquals("已签收", text(delivery, R.id.logistics_status));

        click(page, R.id.order_store_name);
        CustomShopActivity shop = follow(page);
        Backend.waitFor(() -> ((RecyclerView) shop.findViewById(R.id.recycler_view)).getAdapter() != null
                && find(shop.findViewById(R.id.home_classify_view), "零食") != null);
    }

    @Test
    public void failedRefundAsksThePlatformToStepInOnce() {
        // A refund_status of -1 makes the details page offer the platform step-in.
        order("C30001").fluentPut("refund_status", -1);
        OrderDetailsCustomActivity page = open("CS202601050001", "已收货");
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_third_in).getVisibility());
        assertEquals("平台介入", text(page, R.id.order_third_in));

        click(page, R.id.order_third_in);
        Backend.waitFor(() -> text(page, R.id.order_third_in).equals("平台已介入"));
        // A second tap only shows the toast, so exactly one step-in request is sent.
        click(page, R.id.order_third_in);
        assertEquals("平台已介入，请耐心等待~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.received("customRefundOrderUp").size());
    }

    @Test
    public void unpaidOrdersRowPaysCancelsAndDeletesAsACustomShopOrder() {
        // order_status 0 makes the order unpaid, so its row offers pay and cancel.
        order("C30002").fluentPut("order_status", 0);
        CustomOrderListActivity list = customOrders();
        assertEquals("待付款", text(item(list, "CS202601060002"), R.id.order_state));

        item(list, "CS202601060002").findViewById(R.id.order_pay).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付").performClick();
        // The pay choice in the dialog sends pay_type 2, and order_layer 3 on both pay and cancel
        // marks a custom shop order.
        Backend.waitFor(() -> sent("orderPay", "order_id", "C30002", "pay_type", "2", "order_layer", "3"));
        Backend.settle();

        item(list, "CS202601060002").findViewById(R.id.order_cancel).performClick();
        Backend.waitFor(() -> text(item(list, "CS202601060002"), R.id.order_state).equals("订单已关闭"));
        int shown = rows(orders(list));
        item(list, "CS202601060002").findViewById(R.id.order_delete).performClick();
        // Deleting the closed order takes one row off the list and removes the order from the stub
        // data.
        Backend.waitFor(() -> rows(orders(list)) == shown - 1);
        assertNull(order("C30002"));
        assertTrue(sent("orderCancel", "order_id", "C30002", "order_layer", "3"));
    }

    /** The row of the order number in the list shown. */
    private static View item(CustomOrderListActivity list, String orderSn) {
        // Looks up the row again on each call, since the list rebinds its views after every
        // change.
        return ((RecyclerView) orders(list).findViewById(R.id.recyclerView)).findContainingItemView(row(orders(list), "订单号：" + orderSn));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
