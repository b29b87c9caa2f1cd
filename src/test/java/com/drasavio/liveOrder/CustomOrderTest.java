package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.liveOrder.LogisticsInfoCustomActivity;
import com.drasavio.ui.liveOrder.OrderDetailsCustomActivity;
import com.drasavio.ui.liveOrder.newRefund.NewCustomShopOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A custom shop order's detail pages (old and new style), their actions, and the shop parcels' tracking. */
@RunWith(RobolectricTestRunner.class)
public class CustomOrderTest extends Pages {

    /** The page with the "order_id" it reads (no page of this app opens it), once it shows the state. */
    private static <T extends android.app.Activity> T open(Class<T> page, String orderId, String state) {
        T shown = Pages.start(new Intent(RuntimeEnvironment.getApplication(), page).putExtra("order_id", orderId));
        Backend.waitFor(() -> Pages.text(shown, R.id.order_state_des).equals(state));
        return shown;
    }

    private JSONObject order(String id) {
        return StubServer.byId(server.data().getJSONArray("customOrders"), id);
    }

    @Test
    public void orderShowsItsDetailAndItsParcelAndTheReturnedOne() {
        OrderDetailsCustomActivity page = open(OrderDetailsCustomActivity.class, "C30001", "已收货");
        assertEquals("小蓝优选", Pages.text(page, R.id.order_store_name));
        assertEquals("-￥5.00", Pages.text(page, R.id.use_coupon_money));
        assertEquals("退款中", Pages.text(page, R.id.order_refund_state));
        Backend.waitFor(() -> Pages.text(page, R.id.logistics_node).equals("已签收，签收人：本人"));

        Pages.click(page, R.id.order_logistics_layout);
        LogisticsInfoCustomActivity delivery = Pages.follow(page);
        Backend.waitFor(() -> Pages.text(delivery, R.id.logistics_name).equals("中通快递"));
        assertEquals("已签收", Pages.text(delivery, R.id.logistics_status));

        Intent refund = new Intent(page, LogisticsInfoCustomActivity.class).putExtra("order_id", "C30001").putExtra("KEY_ORDER_TYPE", 3);
        LogisticsInfoCustomActivity returned = Pages.start(refund);
        Backend.waitFor(() -> Pages.text(returned, R.id.logistics_name).equals("韵达快递"));
        assertEquals("C30001", server.received("refundLogistics").get(0).fields.get("order_id"));
    }

    @Test
    public void failedRefundAsksThePlatformToStepInOnce() {
        order("C30001").fluentPut("refund_status", -1);
        OrderDetailsCustomActivity page = open(OrderDetailsCustomActivity.class, "C30001", "已收货");
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_third_in).getVisibility());
        assertEquals("平台介入", Pages.text(page, R.id.order_third_in));

        Pages.click(page, R.id.order_third_in);
        Backend.waitFor(() -> Pages.text(page, R.id.order_third_in).equals("平台已介入"));
        Pages.click(page, R.id.order_third_in);
        assertEquals("平台已介入，请耐心等待~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.received("customRefundOrderUp").size());
    }

    @Test
    public void newStylePagePaysWithAWayThatIsOnThenCancelsAndDeletes() {
        order("C30002").fluentPut("order_status", 0).fluentPut("refund_status", 0);
        server.data().getJSONObject("payCfg").put("wxpay_switch", false);
        NewCustomShopOrderDetailActivity page = open(NewCustomShopOrderDetailActivity.class, "C30002", "等待买家付款");
        assertEquals("无备注", Pages.text(page, R.id.order_remark));
        assertEquals(View.GONE, page.findViewById(R.id.view_coupon).getVisibility());

        Pages.click(page, R.id.order_goto_pay);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, Pages.find(dialog, "微信支付").getVisibility());
        Pages.find(dialog, "支付宝支付").performClick();
        Backend.waitFor(() -> server.received("customOrderDetail").size() == 2);
        Backend.settle();
        Map<String, String> paid = server.received("orderPay").get(0).fields;
        assertEquals("2", paid.get("pay_type"));
        assertEquals("3", paid.get("order_layer"));

        Pages.click(page, R.id.order_cancle_order);
        Backend.waitFor(() -> Pages.text(page, R.id.order_state_des).equals("订单已关闭"));
        Pages.click(page, R.id.order_del_order);
        Backend.waitFor(page::isFinishing);
        assertNull(order("C30002"));
    }
}
