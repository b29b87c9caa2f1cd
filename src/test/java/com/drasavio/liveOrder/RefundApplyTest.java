/*
 * Tests the after-sale flow from order detail pages to the service choice, and the custom shop
 * refund application, using Refunds helpers. These helpers reach stored orders, open detail pages,
 * and pick, type and upload. Each test first fixes the stored order's order and refund status,
 * since the choices a page offers depend on them. It then drives the pickers and fields, and
 * checks the toasts, the customCreateRefund and customGetRefundReasonList requests, and the stored
 * refund status afterwards.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.liveOrder.ApplyRefundCustomActivity;
import com.drasavio.ui.liveOrder.OrderChooseServiceActivity;
import com.drasavio.ui.liveOrder.OrderChooseServiceCustomActivity;
import com.drasavio.ui.liveOrder.OrderDetailsActivity;
import com.drasavio.ui.liveOrder.OrderDetailsCustomActivity;
import com.drasavio.ui.liveOrder.newRefund.NewCustomShopOrderDetailActivity;
import com.drasavio.ui.liveOrder.newRefund.NewOrderChooseServiceActivity;
import com.drasavio.widget.ItemButtonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Choosing the refund service from an order, and applying for (or changing) a custom shop order's refund. */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyTest extends Refunds {

    /** The application of C30002, not shipped yet, as its detail page opens it (refund only). */
    private ApplyRefundCustomActivity apply() {
        // Order status 1 with refund status 0 leaves C30002 waiting to ship with no refund. Its
        // detail therefore offers a refund, and the application opens without the refund type
        // choice.
        customOrder("C30002").fluentPut("order_status", 1).fluentPut("refund_status", 0);
        OrderDetailsCustomActivity order = order(OrderDetailsCustomActivity.class, "C30002", "待发货");
        // The application is the page the detail started.
        Pages.click(order, R.id.order_goto_refund);
        return Pages.follow(order);
    }

    @Test
    public void liveOrderAfterSaleShowsTheGoodsAndClosesOnAChoice() {
        // Order status 3 makes A40002 received, which brings up the after-sale button.
        aliOrder("A40002").put("order_status", 3);
        PageManager.openLiveOrderDetailPage(RuntimeEnvironment.getApplication(), "A40002");
        OrderDetailsActivity order = Pages.started();
        Backend.waitFor(() -> Pages.text(order, R.id.order_state_des).equals("已收货"));
        Pages.click(order, R.id.order_afterSale);
        OrderChooseServiceActivity choose = Pages.follow(order);
        assertEquals("纯棉短袖T恤男夏季宽松百搭", Pages.text(choose, R.id.order_goods_title));
        assertEquals("L 白色", Pages.text(choose, R.id.order_goods_model));
        // Choosing refund only closes the choice page.
        Pages.click(choose, R.id.goto_refund);
        assertTrue(choose.isFinishing());
    }

    @Test
    public void customOrderChoiceOpensTheApplicationForReturnAndRefund() {
        // Status 2 means shipped, so the choice page offers return with refund. The application
        // then shows the refund type and fills in 30.00.
        customOrder("C30002").fluentPut("order_status", 2).fluentPut("refund_status", 0);
        OrderDetailsCustomActivity order = order(OrderDetailsCustomActivity.class, "C30002", "卖家已发货");
        Pages.click(order, R.id.order_goto_refund);
        OrderChooseServiceCustomActivity choose = Pages.follow(order);
        assertTrue(Pages.find(choose.findViewById(R.id.order_goods_recyclerView), "手冲咖啡挂耳包") != null);
        Pages.click(choose, R.id.goto_refund_with_goods);
        ApplyRefundCustomActivity apply = Pages.follow(choose);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.order_refund_type).getVisibility());
        assertEquals("30.00", Pages.text(apply, R.id.order_refund_money));
    }

    @Test
    public void goodsLineOfAnOrderNotShippedChoosesOnlyARefund() {
        // Only the first goods line's refund status is reset, for the per-line after-sale on the
        // newer detail page. Since the order has not shipped, the return-with-goods option stays
        // hidden.
        customOrder("C30002").fluentPut("order_status", 1).getJSONArray("goods_list").getJSONObject(0).put("refund_status", 0);
        NewCustomShopOrderDetailActivity order = order(NewCustomShopOrderDetailActivity.class, "C30002", "待发货");
        Pages.find(order.findViewById(R.id.order_goods_recyclerView), "申请售后").performClick();
        NewOrderChooseServiceActivity choose = Pages.follow(order);
        assertEquals("手冲咖啡挂耳包", Pages.text(choose, R.id.order_goods_title));
        assertEquals(View.GONE, choose.findViewById(R.id.goto_refund_with_goods).getVisibility());
    }

    @Test
    public void refundIsAppliedWithTheGoodsStateAReasonAndAVoucher() {
        ApplyRefundCustomActivity page = apply();
        assertEquals(View.GONE, page.findViewById(R.id.order_refund_type).getVisibility());
        // The goods state must be picked before the reason, because the reason list is fetched
        // with that state's cargo_status.
        Pages.click(page, R.id.order_goods_status_select);
        pick("售中已收货");
        Pages.click(page, R.id.order_refund_reason_select);
        pick("商品破损");
        assertEquals("20.00", Pages.text(page, R.id.order_refund_money));
        type(page, R.id.et_refund_remark, "杯子碎了");
        // Submitting without a voucher is refused on the page with a toast, before any request.
        Pages.click(page, R.id.goto_submit);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // The value voucher returns must arrive unchanged as the vouchers field.
        String url = voucher(page, R.id.order_upload_voucher_pic);
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(page::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.received("customCreateRefund").get(0).fields;
        // The received goods state goes out as cargo_status 3, the damaged reason as id 32 and
        // refund only as type 1. Success sets the stored refund status to 1.
        assertEquals("3", sent.get("cargo_status"));
        assertEquals("32", sent.get("reason_id"));
        assertEquals("1", sent.get("type"));
        assertEquals(url, sent.get("vouchers"));
        assertEquals("3", server.received("customGetRefundReasonList").get(0).fields.get("cargo_status"));
        assertEquals(1, customOrder("C30002").getIntValue("refund_status"));
    }

    @Test
    public void aChangedGoodsStateOffersItsOwnReasons() {
        ApplyRefundCustomActivity page = apply();
        Pages.click(page, R.id.order_goods_status_select);
        // Picking another goods state after a reason fetches reasons again. The second request
        // therefore carries cargo_status 3, for the received state.
        pick("售中等待卖家发货");
        Pages.click(page, R.id.order_refund_reason_select);
        pick("不想要了");
        Pages.click(page, R.id.order_goods_status_select);
        pick("售中已收货");
        Pages.click(page, R.id.order_refund_reason_select);
        pick("商品破损");
        assertEquals("20.00", Pages.text(page, R.id.order_refund_money));
        assertEquals("3", server.received("customGetRefundReasonList").get(1).fields.get("cargo_status"));
    }

    @Test
    public void aMissingStateOrReasonIsRefusedAndTooMuchMoneyByTheServer() {
        ApplyRefundCustomActivity page = apply();
        // Reasons depend on the goods state, so asking for them first only toasts. The empty
        // request lists show that reasons are fetched only when the reason picker opens, and that
        // nothing is submitted while a choice is missing.
        Pages.click(page, R.id.order_refund_reason_select);
        assertEquals("请先选择货物状态", ShadowToast.getTextOfLatestToast());
        Pages.click(page, R.id.goto_submit);
        assertEquals("请选择货物状态", ShadowToast.getTextOfLatestToast());
        Pages.click(page, R.id.order_goods_status_select);
        pick("售中等待卖家发货");
        Pages.click(page, R.id.goto_submit);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("customGetRefundReasonList").isEmpty() && server.received("customCreateRefund").isEmpty());

        Pages.click(page, R.id.order_refund_reason_select);
        pick("不想要了");
        type(page, R.id.et_refund_remark, "不想要了");
        // The amount above the order's own is sent and refused by the server. Its message is
        // toasted, the page stays open and the stored refund status stays 0.
        type(page, R.id.order_refund_money, "99.00");
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(0, customOrder("C30002").getIntValue("refund_status"));
    }

    @Test
    public void refusedRefundIsChangedFromItsFilledInForm() {
        // Refund status 2, plus a reject reason on the stored refund, makes the detail's refund
        // state open the application filled from the earlier request.
        customOrder("C30001").put("refund_status", 2);
        StubServer.first(server.data().getJSONArray("customRefunds"), "order_id", "C30001").put("reject_reason", "商品已拆封");
        OrderDetailsCustomActivity order = order(OrderDetailsCustomActivity.class, "C30001", "已收货");
        Pages.click(order, R.id.order_refund_state);
        ApplyRefundCustomActivity page = Pages.follow(order);
        Backend.waitFor(() -> Pages.text(page, R.id.order_reject_reason).equals("商品已拆封"));
        // The form comes back with the earlier amount and goods state. Only the amount is changed,
        // and the earlier reason id 31 is sent again.
        assertEquals("54.00", Pages.text(page, R.id.order_refund_money));
        assertEquals("售中已收货", ((ItemButtonLayout) page.findViewById(R.id.order_goods_status_select)).getContentStr());
        type(page, R.id.order_refund_money, "50.00");
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(page::isFinishing);
        Map<String, String> sent = server.received("customCreateRefund").get(0).fields;
        assertEquals("31", sent.get("reason_id"));
        assertEquals("50.00", sent.get("refund_money"));
        assertEquals(1, customOrder("C30001").getIntValue("refund_status"));
    }
}
