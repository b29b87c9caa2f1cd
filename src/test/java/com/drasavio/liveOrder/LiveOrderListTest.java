/*
 * Tests the live order list page, opened by route from the home page. Rows are read from whichever
 * status tab's list the nested pagers currently show, using the OrderListPages helpers. Some tests
 * change the stored orders through StubServer.byId before the page loads. Assertions cover both
 * the rows and the unionOrderList, orderPay and getAfterSale requests the server recorded. The
 * last test posts event bus messages and counts reloads to tell which events refresh the lists.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.eventbus.PayResultMsg;
import com.commonlib.manager.EventBusManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.liveOrder.LiveOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The live orders: the user's own by status and source, with their actions, and the sale orders. */
@RunWith(RobolectricTestRunner.class)
public class LiveOrderListTest extends OrderListPages {

    @Test
    public void ownOrdersByStatusAndSourceThenSaleOrders() {
        LiveOrderListActivity page = route("LiveOrderListPage", "直播订单", null);
        View own = shown(page.getWindow().getDecorView(), R.id.viewPager);
        // Waiting for a known order number makes sure the first page of rows has loaded before
        // anything is counted.
        row(orders(page), "订单号：LV202601060002");
        assertNotNull(find(orders(page).findViewById(R.id.recyclerView), "待发货"));
        // the two live goods orders, then the custom shop's two
        assertEquals(4, rows(orders(page)));

        // Status tab index 3 shows the one order awaiting receipt; index 5 shows the completed
        // order, which can be deleted.
        tab(own, R.id.tabLayout, 3);
        row(orders(page), "待收货");
        assertEquals(1, rows(orders(page)));
        tab(own, R.id.tabLayout, 5);
        View done = row(orders(page), "订单号：LV202601080004");
        assertEquals(View.VISIBLE, find(orders(page).findViewById(R.id.recyclerView), "删除订单").getVisibility());
        ((RecyclerView) orders(page).findViewById(R.id.recyclerView)).findContainingItemView(done).performClick();
        assertEquals("A40004", shadowOf(page).getNextStartedActivity().getStringExtra("order_id"));

        // The second outer tab switches from own orders to sale orders, requested as type 1 with
        // source 0 and no status.
        tab(page.getWindow().getDecorView(), R.id.order_tabLayout, 1);
        row(orders(page), "订单号：LV202601070003");
        assertEquals(1, rows(orders(page)));
        assertTrue(sent("unionOrderList", "type", "1", "source", "0", "status", ""));
    }

    @Test
    public void unpaidOrderIsPaidCancelledAndDeletedFromItsRow() {
        // Setting order_status to 0 before the page loads makes A40001 unpaid, so its row offers
        // payment.
        StubServer.byId(server.data().getJSONArray("aliOrders"), "A40001").put("order_status", 0);
        LiveOrderListActivity page = route("LiveOrderListPage", "直播订单", null);
        View list = orders(page).findViewById(R.id.recyclerView);
        row(orders(page), "待付款");

        // The reload count is taken before paying, so the wait below sees the reload that follows
        // the payment.
        int loads = server.received("unionOrderList").size();
        find(list, "去支付").performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付").performClick();
        // Alipay goes out as pay_type 2 with order_layer 1 for this order.
        Backend.waitFor(() -> sent("orderPay", "order_id", "A40001", "pay_type", "2", "order_layer", "1"));
        Backend.waitFor(() -> server.received("unionOrderList").size() > loads);
        // Settling and a short pause let late replies land before the next button is tapped on the
        // refreshed rows.
        Backend.settle();
        pause();

        find(list, "取消订单").performClick();
        row(orders(page), "订单已关闭");
        find(list, "删除订单").performClick();
        // Deleting drops the row, leaving 3 of the 4, and removes the order from the server's
        // data.
        Backend.waitFor(() -> rows(orders(page)) == 3);
        assertNull(StubServer.byId(server.data().getJSONArray("aliOrders"), "A40001"));
    }

    @Test
    public void orderChangesAndPaidPaymentsReloadTheListsOthersDoNot() {
        LiveOrderListActivity page = route("LiveOrderListPage", "直播订单", null);
        row(orders(page), "订单号：LV202601060002");
        // Loading the list also calls getAfterSale once; waiting for that call and settling gives
        // a stable baseline count.
        Backend.waitFor(() -> server.received("getAfterSale").size() == 1);
        Backend.settle();
        int loads = server.received("unionOrderList").size();

        // Neither the failed payment nor the unrelated event may reload anything. Only the
        // successful payment reloads the five own status pages once each, so exactly loads + 5 is
        // asserted after a pause.
        EventBusManager.getInstance().post(new PayResultMsg(0, "支付失败"));
        EventBusManager.getInstance().post(new EventBusBean("other"));
        EventBusManager.getInstance().post(new PayResultMsg(1, "支付成功"));
        Backend.waitFor(() -> server.received("unionOrderList").size() >= loads + 5);
        Backend.settle();
        pause();
        assertEquals("the five own status pages reload once", loads + 5, server.received("unionOrderList").size());
        // order_has_change is answered with a second getAfterSale call instead.
        EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
        Backend.waitFor(() -> server.received("getAfterSale").size() == 2);
        Backend.settle();
    }
}
