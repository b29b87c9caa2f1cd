/*
 * Drives the refund pages of the live order A40002 and the custom shop order C30001 against the
 * stub server's records. Each test first edits the stored record, opens an order or refund page,
 * and waits for the fetched text to appear. It then asserts the shown fields and follows taps to
 * the next page. The variable each helper's result is assigned to checks which page class opened.
 * Withdrawals and platform requests are checked through toasts, the changed stub records and the
 * requests the server received.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.liveOrder.ApplyRefundCustomActivity;
import com.drasavio.ui.liveOrder.OrderDetailsActivity;
import com.drasavio.ui.liveOrder.OrderDetailsCustomActivity;
import com.drasavio.ui.liveOrder.RefundDetailsActivity;
import com.drasavio.ui.liveOrder.RefundDetailsCustomActivity;
import com.drasavio.ui.liveOrder.RefundProgessActivity;
import com.drasavio.ui.liveOrder.RefundProgessCustomActivity;
import com.drasavio.ui.liveOrder.newRefund.NewCustomShopOrderDetailActivity;
import com.drasavio.ui.liveOrder.newRefund.NewRefundDetailActivity;
import com.drasavio.ui.liveOrder.newRefund.NewRefundGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A refund's detail and progress pages, old style (live and custom shop orders) and new style (a goods line). */
@RunWith(RobolectricTestRunner.class)
public class RefundDetailsTest extends Refunds {

    /** The page that the refund state of the live order A40002 (with a refund of the state and type) opens. */
    private <T extends android.app.Activity> T liveRefund(int refundStatus, int refundType) {
        // The record is changed before the page opens so the page's fetch reads this state; the
        // status and type decide whether the refund-state tap leads to the details page or the
        // progress page, as the callers show.
        aliOrder("A40002").fluentPut("refund_status", refundStatus).fluentPut("refund_type", refundType);
        PageManager.openLiveOrderDetailPage(RuntimeEnvironment.getApplication(), "A40002");
        OrderDetailsActivity order = Pages.started();
        // Waits until the fetched order is on screen, shown by the seller-shipped text, so the
        // refund-state tap acts on loaded data.
        Backend.waitFor(() -> Pages.text(order, R.id.order_state_des).equals("卖家已发货"));
        Pages.click(order, R.id.order_refund_state);
        // The result is cast to whatever type the caller assigns it to, so an unexpected page
        // class fails at that assignment with a ClassCastException.
        return Pages.follow(order);
    }

    /** The refund page of C30001's goods line, from the order's new-style page. */
    private <T extends android.app.Activity> T goodsLine(String entry) {
        NewCustomShopOrderDetailActivity order = order(NewCustomShopOrderDetailActivity.class, "C30001", "已收货");
        // The entry is the refund label shown in the goods list row, and callers pass the label
        // that matches the state they set.
        Pages.find(order.findViewById(R.id.order_goods_recyclerView), entry).performClick();
        return Pages.follow(order);
    }

    @Test
    public void liveRefundShowsItsStateReasonAndTheSellersAddress() {
        // Status 1 with type 2 opens the details page, where the state tip shows and the
        // fill-logistics button stays hidden.
        RefundDetailsActivity page = liveRefund(1, 2);
        Backend.waitFor(() -> Pages.text(page, R.id.order_refund_state).equals("退款中，等待卖家同意"));
        assertEquals("尺码不合适", Pages.text(page, R.id.order_refund_reason));
        assertEquals("￥39.00", Pages.text(page, R.id.order_refund_money));
        assertEquals("R40002", Pages.text(page, R.id.order_refund_No));
        assertEquals("江苏省南京市鼓楼区中山路2号", Pages.text(page, R.id.address_info));
        assertEquals("纯棉短袖T恤男夏季宽松百搭", Pages.text(page, R.id.order_goods_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_state_tip).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.goto_fill_logistics).getVisibility());
    }

    @Test
    public void liveRefundOfMoneyOnlyShowsItsProgress() {
        // Status 5 with type 1 leads to the progress page instead; its step list holds a single
        // entry and the refund line names channel, amount and arrival time.
        RefundProgessActivity page = liveRefund(5, 1);
        Backend.waitFor(() -> Pages.text(page, R.id.order_No).equals("LV202601060002"));
        assertEquals("退款成功", Pages.text(page, R.id.order_refund_state));
        assertEquals("支付宝：￥39.00  (1-3工作日到账)", Pages.text(page, R.id.order_refund_details));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void customRefundShowsItsDetailAndIsWithdrawn() {
        OrderDetailsCustomActivity order = order(OrderDetailsCustomActivity.class, "C30001", "已收货");
        Pages.click(order, R.id.order_refund_state);
        RefundDetailsCustomActivity page = Pages.follow(order);
        Backend.waitFor(() -> Pages.text(page, R.id.order_refund_state).equals("退款中，等待卖家同意"));
        assertEquals("不想要了", Pages.text(page, R.id.order_refund_reason));
        assertEquals("T202601050001", Pages.text(page, R.id.order_refund_No));
        assertEquals("蓝店长", Pages.text(page, R.id.address_name));
        assertEquals("1", Pages.text(page, R.id.order_refund_goods_num));

        // Withdrawing finishes the page, shows the cancelled toast and resets the stored order's
        // refund_status to 0.
        Pages.click(page, R.id.goto_cancel_refund);
        Backend.waitFor(page::isFinishing);
        assertEquals("申请已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, customOrder("C30001").getIntValue("refund_status"));
    }

    @Test
    public void failedCustomRefundAsksThePlatformOnce() {
        // Here the page is opened straight through the page manager rather than from the order
        // page, with the status set first.
        customOrder("C30001").put("refund_status", -1);
        PageManager.startRefundDetails(RuntimeEnvironment.getApplication(), "C30001", 3);
        RefundDetailsCustomActivity page = Pages.started();
        Backend.waitFor(() -> Pages.text(page, R.id.goto_request_service).equals("平台介入"));
        assertEquals("退款失败", Pages.text(page, R.id.order_refund_state));
        // The first tap sends the request and the button switches to the already-involved label;
        // the second tap only shows a wait toast, so the server counts exactly one
        // customRefundOrderUp.
        Pages.click(page, R.id.goto_request_service);
        Backend.waitFor(() -> Pages.text(page, R.id.goto_request_service).equals("平台已介入"));
        Pages.click(page, R.id.goto_request_service);
        assertEquals("平台已介入，请耐心等待~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.received("customRefundOrderUp").size());
    }

    @Test
    public void failedRefundOfAnOrderNotShippedShowsItsProgressAndIsAppliedAgain() {
        // With order_status 1 the order shows as awaiting shipment, and the same refund-state tap
        // then opens the custom progress page instead of the details page.
        customOrder("C30001").fluentPut("order_status", 1).fluentPut("refund_status", -1);
        OrderDetailsCustomActivity order = order(OrderDetailsCustomActivity.class, "C30001", "待发货");
        Pages.click(order, R.id.order_refund_state);
        RefundProgessCustomActivity page = Pages.follow(order);
        Backend.waitFor(() -> Pages.text(page, R.id.order_refund_state).equals("退款失败"));
        assertEquals("CS202601050001", Pages.text(page, R.id.order_No));
        assertEquals(View.GONE, page.findViewById(R.id.order_cancle_refund).getVisibility());
        assertEquals("平台介入", Pages.text(page, R.id.order_third_in));
        Pages.click(page, R.id.order_again_refund);
        ApplyRefundCustomActivity again = Pages.follow(page);
        // The new application is prefilled with the amount, here without the currency sign the
        // other pages show.
        Backend.waitFor(() -> Pages.text(again, R.id.order_refund_money).equals("54.00"));
    }

    @Test
    public void goodsLineRefundShowsItsStepsAndIsWithdrawn() {
        NewRefundDetailActivity page = goodsLine("退款中");
        Backend.waitFor(() -> Pages.text(page, R.id.order_refund_state).equals("等待卖家同意"));
        assertEquals("￥54.00", Pages.text(page, R.id.order_goods_price));
        // One step entry and a hidden platform button; the detail request below carried the order
        // id C30001.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.refund_progress_recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.goto_apply_platform).getVisibility());
        assertEquals("C30001", server.received("customQueryRefundDetail").get(0).fields.get("order_id"));

        Pages.click(page, R.id.goto_cancel_refund);
        Backend.waitFor(page::isFinishing);
        // The checked field is the goods line's refund_status inside goods_list.
        assertEquals(0, customOrder("C30001").getJSONArray("goods_list").getJSONObject(0).getIntValue("refund_status"));
    }

    @Test
    public void goodsLineReturnShowsTheAddressToSendTo() {
        // Order and first goods line both get status 3 and the line refund type 2, which changes
        // the row's label to the awaiting-return one and makes the tap open the goods-return page.
        customOrder("C30001").fluentPut("refund_status", 3).getJSONArray("goods_list").getJSONObject(0)
                .fluentPut("refund_status", 3).fluentPut("refund_type", 2);
        NewRefundGoodsDetailActivity page = goodsLine("待退货");
        Backend.waitFor(() -> Pages.text(page, R.id.order_refund_No).equals("RF30001"));
        // The return address here differs from the live order's, and the state tip is hidden,
        // unlike on the live details page.
        assertEquals("浙江省杭州市余杭区文一西路1号", Pages.text(page, R.id.address_info));
        assertEquals("等待买家退货", Pages.text(page, R.id.order_refund_state));
        assertEquals("撤销申请", Pages.text(page, R.id.goto_cancel_refund));
        assertEquals(View.GONE, page.findViewById(R.id.order_state_tip).getVisibility());
    }
}
