/*
 * Tests the return-shipping forms and the platform appeal for refunds against the stub server.
 * Each test sets the stored refund state and reaches the form through the order or refund page. It
 * submits invalid input first to see it refused with a toast and no request. It then submits valid
 * input and asserts the fields the server received and the record it changed. The voucher helper
 * picks and crops a picture and returns the uploaded address the request must carry.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.liveOrder.FillRefundLogisticsInfoActivity;
import com.drasavio.ui.liveOrder.FillRefundLogisticsInfoCustomActivity;
import com.drasavio.ui.liveOrder.OrderDetailsCustomActivity;
import com.drasavio.ui.liveOrder.RefundDetailsActivity;
import com.drasavio.ui.liveOrder.newRefund.NewApplyPlatformActivity;
import com.drasavio.ui.liveOrder.newRefund.NewCustomShopOrderDetailActivity;
import com.drasavio.ui.liveOrder.newRefund.NewRefundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Sending refunded goods back (live and custom shop orders), and taking a goods line's refund to the platform. */
@RunWith(RobolectricTestRunner.class)
public class RefundReturnTest extends Refunds {

    /** The appeal page that C30001's goods line refund, in the state, opens. */
    private NewApplyPlatformActivity appeal(int refundStatus, String entry, String button) {
        // The order and its first goods line get the same status; per the callers, -1 gives the
        // apply-for-platform label and 2 the fill-in-proof label.
        customOrder("C30001").fluentPut("refund_status", refundStatus).getJSONArray("goods_list").getJSONObject(0)
                .put("refund_status", refundStatus);
        NewCustomShopOrderDetailActivity order = order(NewCustomShopOrderDetailActivity.class, "C30001", "已收货");
        Pages.find(order.findViewById(R.id.order_goods_recyclerView), entry).performClick();
        NewRefundDetailActivity refund = Pages.follow(order);
        // Waiting for the exact label means the detail has loaded with the matching state before
        // the tap.
        Backend.waitFor(() -> Pages.text(refund, R.id.goto_apply_platform).equals(button));
        Pages.click(refund, R.id.goto_apply_platform);
        return Pages.follow(refund);
    }

    @Test
    public void liveGoodsAreSentBackWithTheCarrierPicked() {
        aliOrder("A40002").fluentPut("refund_status", 3).fluentPut("refund_type", 2);
        PageManager.startRefundDetails(RuntimeEnvironment.getApplication(), "A40002", 1);
        RefundDetailsActivity refund = Pages.started();
        // Also waits for the page's private orderInfo field, read by reflection, so the
        // fill-logistics tap finds the loaded order; renaming that field breaks this wait.
        Backend.waitFor(() -> Pages.text(refund, R.id.order_refund_state).equals("退款中，等待买家退货")
                && ReflectionHelpers.getField(refund, "orderInfo") != null);
        Pages.click(refund, R.id.goto_fill_logistics);
        FillRefundLogisticsInfoActivity page = Pages.follow(refund);
        assertEquals("纯棉短袖T恤男夏季宽松百搭", Pages.text(page, R.id.order_goods_title));

        // Submitting with nothing filled, then with only a number, keeps the page open; only the
        // latest toast, asking for a carrier, is checked, and no alibbReturnGoods request was
        // sent.
        Pages.click(page, R.id.goto_submit);
        type(page, R.id.refund_logistics_Mo, "SF100200");
        Pages.click(page, R.id.goto_submit);
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("alibbReturnGoods").isEmpty());
        Pages.click(page, R.id.refund_logistics_company);
        pick("顺丰速运");
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(page::isFinishing);
        assertEquals("物流信息已提交", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.received("alibbReturnGoods").get(0).fields;
        assertEquals("A40002", sent.get("order_id"));
        // The carrier picked by its shown name is sent as a code, SF here and ZTO below.
        assertEquals("SF", sent.get("company_no"));
        assertEquals("SF100200", sent.get("logistics_no"));
        assertEquals(4, aliOrder("A40002").getIntValue("refund_status"));
    }

    @Test
    public void customGoodsAreSentBackWithAVoucherAndAnEmptyNumberIsRefused() {
        customOrder("C30001").put("refund_status", 3);
        OrderDetailsCustomActivity order = order(OrderDetailsCustomActivity.class, "C30001", "已收货");
        // With status 3 on the custom order, the refund-state tap opens the return form directly.
        Pages.click(order, R.id.order_refund_state);
        FillRefundLogisticsInfoCustomActivity page = Pages.follow(order);
        Pages.click(page, R.id.goto_submit);
        // An empty tracking number is refused with a toast.
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        assertTrue(Pages.find(page.findViewById(R.id.order_goods_recyclerView), "玫瑰手工皂") != null);

        type(page, R.id.refund_logistics_Mo, "ZT300");
        type(page, R.id.refund_logistics_sender_phone, "13800000001");
        Pages.click(page, R.id.refund_logistics_company);
        pick("中通快递");
        String url = voucher(page, R.id.order_upload_voucher_pic);
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(page::isFinishing);
        Map<String, String> sent = server.received("customReturnGoods").get(0).fields;
        assertEquals("ZTO", sent.get("company_no"));
        assertEquals("13800000001", sent.get("sender_tel"));
        // The voucher field carries exactly the address the upload returned.
        assertEquals(url, sent.get("voucher"));
        assertEquals(4, customOrder("C30001").getIntValue("refund_status"));
    }

    @Test
    public void failedGoodsRefundIsTakenToThePlatformWithAVoucher() {
        NewApplyPlatformActivity page = appeal(-1, "退款失败", "申请平台介入");
        // A one-character remark falls below the 2–150 range the toast names, so nothing is sent.
        type(page, R.id.et_platform_remark, "好");
        Pages.click(page, R.id.goto_submit);
        assertEquals("请填写说明（2-150字）", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("applyPlatform").isEmpty());

        String url = voucher(page, R.id.order_upload_voucher_pic);
        type(page, R.id.et_platform_remark, "商家拒绝退款");
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(page::isFinishing);
        // Success finishes with RESULT_OK, and the stub marks the order third_in 1.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Map<String, String> sent = server.received("applyPlatform").get(0).fields;
        assertEquals("C30001", sent.get("order_id"));
        assertEquals(url, sent.get("voucher"));
        assertEquals(1, customOrder("C30001").getIntValue("third_in"));
    }

    @Test
    public void refusedGoodsRefundHandsInProofOnceTheServerTakesIt() {
        NewApplyPlatformActivity page = appeal(2, "待修改", "填写证明资料");
        type(page, R.id.et_platform_remark, "附上开箱视频截图");
        // The stored status is moved off 2 after the page opened, so the server answers the first
        // submit with an error toast and the page stays open.
        customOrder("C30001").put("refund_status", 1);
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        // With 2 restored, the second submit finishes with result code 10001; no picture was
        // picked, so the second refundProve request sends an empty voucher.
        customOrder("C30001").put("refund_status", 2);
        Pages.click(page, R.id.goto_submit);
        Backend.waitFor(page::isFinishing);
        assertEquals(10001, shadowOf(page).getResultCode());
        assertEquals("", server.received("refundProve").get(1).fields.get("voucher"));
        assertEquals(1, customOrder("C30001").getIntValue("refund_status"));
    }
}
