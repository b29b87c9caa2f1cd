/*
 * Tests the live order detail page and the tracking page it opens, against the server's aliOrders
 * data. Each test opens the detail through PageManager from the application and waits for the
 * status text, so assertions run only once the order has loaded. Some tests first edit the stored
 * order so the page shows another state. Actions are checked three ways: by the status text and
 * buttons the page shows afterwards, by the request fields the server recorded, and by the intent
 * the page starts next.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.liveOrder.LiveGoodsDetailsActivity;
import com.drasavio.ui.liveOrder.LogisticsInfoActivity;
import com.drasavio.ui.liveOrder.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A live order's detail with its status actions, and its parcel's tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest extends Pages {

    /** The order's detail as the order confirmation opens it, once it shows the state. */
    private static OrderDetailsActivity open(String orderId, String state) {
        // Started from the application context, so Pages.started takes the intent from the
        // application's shadow.
        PageManager.openLiveOrderDetailPage(RuntimeEnvironment.getApplication(), orderId);
        OrderDetailsActivity page = Pages.started();
        // Waiting for the expected status text also confirms the order loaded in that state.
        Backend.waitFor(() -> Pages.text(page, R.id.order_state_des).equals(state));
        return page;
    }

    @Test
    public void shippedOrderShowsItsParcelAndIsConfirmedReceived() {
        OrderDetailsActivity page = open("A40002", "卖家已发货");
        // The tracking node arrives separately from the order detail, so it needs its own wait.
        Backend.waitFor(() -> Pages.text(page, R.id.logistics_node).equals("【杭州市】快件已到达杭州转运中心"));
        assertEquals("浙江省杭州市西湖区文三路1号", Pages.text(page, R.id.address_info));
        assertEquals("LV202601060002", Pages.text(page, R.id.order_No));
        assertEquals("￥39.00", Pages.text(page, R.id.order_need_pay_money));
        // A shipped order no longer offers cancelling.
        assertEquals(View.GONE, page.findViewById(R.id.order_cancle_order).getVisibility());

        Pages.click(page, R.id.order_sure_receiving);
        Backend.waitFor(() -> Pages.text(page, R.id.order_state_des).equals("已收货"));
        // Confirming receipt sends order_layer 1 along with the order id.
        Map<String, String> sent = server.received("orderConfirmReceipt").get(0).fields;
        assertEquals("A40002", sent.get("order_id"));
        assertEquals("1", sent.get("order_layer"));
    }

    @Test
    public void receivedOrderDropsTheReceiptCountdownAndTheConfirmation() {
        // Giving the order a receiveTimeOut makes the receipt countdown tip show. Confirming
        // receipt must then hide both the tip and the confirm button.
        StubServer.byId(server.data().getJSONArray("aliOrders"), "A40002").put("receiveTimeOut", 600);
        OrderDetailsActivity page = open("A40002", "卖家已发货");
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_state_tip).getVisibility());
        Pages.click(page, R.id.order_sure_receiving);
        Backend.waitFor(() -> Pages.text(page, R.id.order_state_des).equals("已收货"));
        assertEquals(View.GONE, page.findViewById(R.id.order_state_tip).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.order_sure_receiving).getVisibility());
    }

    @Test
    public void unpaidOrderIsPaidTheWayChosenThenCancelledAndDeleted() {
        StubServer.byId(server.data().getJSONArray("aliOrders"), "A40001").put("order_status", 0);
        OrderDetailsActivity page = open("A40001", "等待买家付款");
        assertEquals("需付款", Pages.text(page, R.id.order_need_pay_money_title));

        Pages.click(page, R.id.order_goto_pay);
        // The pay dialog is the latest dialog, opened by the pay tap. Choosing WeChat sends
        // pay_type 5, whereas Alipay in the list test sends 2.
        Pages.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信支付").performClick();
        // A second alibbOrderDetail call is the detail reloading after payment; settling lets that
        // reply render before the next tap.
        Backend.waitFor(() -> server.received("alibbOrderDetail").size() == 2);
        Backend.settle();
        assertEquals("5", server.received("orderPay").get(0).fields.get("pay_type"));

        Pages.click(page, R.id.order_cancle_order);
        Backend.waitFor(() -> Pages.text(page, R.id.order_state_des).equals("订单已关闭"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_del_order).getVisibility());
        // Deleting a closed order finishes the page and removes the order from the server data.
        Pages.click(page, R.id.order_del_order);
        Backend.waitFor(page::isFinishing);
        assertNull(StubServer.byId(server.data().getJSONArray("aliOrders"), "A40001"));
    }

    @Test
    public void trackingOpensFromTheOrderWithItsSteps() {
        OrderDetailsActivity page = open("A40002", "卖家已发货");
        Pages.click(page, R.id.order_look_logistics);
        // The tracking page is built from the intent the detail started.
        LogisticsInfoActivity tracking = Pages.follow(page);
        Backend.waitFor(() -> Pages.text(tracking, R.id.logistics_name).equals("顺丰速运"));
        assertEquals("运输中", Pages.text(tracking, R.id.logistics_status));
        assertEquals("SF1234567890", Pages.text(tracking, R.id.logistics_No));
        // The list holds two tracking steps, and the loading view is hidden once they have
        // arrived.
        assertEquals(2, ((RecyclerView) tracking.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, tracking.findViewById(R.id.page_loading).getVisibility());
    }

    @Test
    public void anOrderWithoutTrackingShowsTheErrorAndAnUnknownOrderItsMessage() {
        // A40001 as stored is waiting to ship and has no tracking, so its logistics row is hidden.
        // The tracking page is then started directly to show its error inside the loading view.
        OrderDetailsActivity page = open("A40001", "待发货");
        assertEquals(View.GONE, page.findViewById(R.id.order_logistics_layout).getVisibility());
        Intent tracking = new Intent(page, LogisticsInfoActivity.class).putExtra("order_id", "A40001");
        LogisticsInfoActivity none = Pages.start(tracking);
        Backend.waitFor(() -> Pages.find(none.findViewById(R.id.page_loading), "no such record") != null);

        // An order id absent from the data makes the detail page toast the server's message.
        PageManager.openLiveOrderDetailPage(RuntimeEnvironment.getApplication(), "A49999");
        Pages.started();
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingAgainOpensTheGoodsAsItWasBought() {
        OrderDetailsActivity page = open("A40004", "交易完成");
        // Buying again from a finished order opens the goods page with the order's goods id, its
        // anchor id and from_type 1.
        Pages.click(page, R.id.order_buy_again);
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveGoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("20012", goods.getStringExtra("goods_id"));
        assertEquals("10003", goods.getStringExtra("anchor_id"));
        assertEquals(1, goods.getIntExtra("from_type", 0));
    }
}
