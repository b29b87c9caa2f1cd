/*
 * Tests the live order confirmation page. A goods bean with id, spec, quantity and anchor opens
 * the page, and the page asks the stub server for a preview and shows its total. Confirming sends
 * the latest preview's id, then pays and opens the order details page. Quantity and address
 * changes each request a new preview. Submitting is held back while a preview is pending or while
 * no address exists.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.CommGoodsInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.liveOrder.AddressListActivity;
import com.drasavio.ui.liveOrder.EditAddressActivity;
import com.drasavio.ui.liveOrder.OrderDetailsActivity;
import com.drasavio.ui.liveOrder.SureOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The order confirmation: the server's preview, confirming it and paying. */
@RunWith(RobolectricTestRunner.class)
public class SureOrderTest extends Pages {

    /** The confirmation as the goods page opens it, once its preview shows. */
    private static SureOrderActivity open(String goodsId, String specId, int quantity, String total) {
        CommGoodsInfoBean goods = new CommGoodsInfoBean();
        goods.setGoods_id(goodsId);
        goods.setSpecId(specId);
        goods.setQuantity(quantity);
        goods.setAnchor_id("10002");
        // The page is opened the way the goods page does, and the helper returns only once the
        // preview's total shows, so each test starts from a loaded preview.
        PageManager.goLiveOrderConfirmPage(RuntimeEnvironment.getApplication(), goods, 0);
        SureOrderActivity page = Pages.started();
        Backend.waitFor(() -> Pages.text(page, R.id.order_pay_total_money).equals(total));
        return page;
    }

    @Test
    public void previewIsConfirmedThenPaidTheWayChosenAndTheOrderOpens() {
        SureOrderActivity page = open("20004", "2000401", 2, "￥176.00");
        assertEquals("小蓝", Pages.text(page, R.id.address_name));
        assertEquals("浙江省杭州市西湖区", Pages.text(page, R.id.address_area));
        assertEquals("共2件商品", Pages.text(page, R.id.order_goods_quantity));

        ((ViewGroup) page.findViewById(R.id.num_add_view)).getChildAt(2).performClick();
        // Two units cost ￥176.00, and tapping the quantity view's third child makes the total
        // ￥264.00, which is 88.00 per unit, so one unit was added and a new preview fetched.
        Backend.waitFor(() -> Pages.text(page, R.id.order_pay_total_money).equals("￥264.00"));
        ((EditText) page.findViewById(R.id.order_remark)).setText("周末送货");
        ((RadioGroup) page.findViewById(R.id.radioGroup)).check(R.id.radioButton_wx);
        // The radioButton_wx choice is sent below as pay_type 5.
        Pages.click(page, R.id.bt_submit_order);
        Backend.waitFor(page::isFinishing);

        Map<String, String> confirmed = server.received("alibbConfirmOrder").get(0).fields;
        // The confirmation carries P2, the id of the second preview, which was made after the
        // quantity change.
        assertEquals("P2", confirmed.get("preview_order_id"));
        assertEquals("周末送货", confirmed.get("remark"));
        Map<String, String> paid = server.received("orderPay").get(0).fields;
        assertEquals("A50002", paid.get("order_id"));
        assertEquals("5", paid.get("pay_type"));
        assertEquals("1", paid.get("order_layer"));
        // After paying, the stub stores order_status 0 for A50002, and the page starts the details
        // page for that id.
        assertEquals(0, StubServer.byId(server.data().getJSONArray("aliOrders"), "A50002").getIntValue("order_status"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A50002", next.getStringExtra("order_id"));
    }

    @Test
    public void submitBeforeTheNewQuantitysPreviewWaitsForIt() {
        SureOrderActivity page = open("20004", "2000401", 2, "￥176.00");
        ((ViewGroup) page.findViewById(R.id.num_add_view)).getChildAt(2).performClick();
        // Tapped right after the quantity change and before settling, so the new preview is still
        // outstanding; the page answers with the loading toast and sends no confirmation.
        page.findViewById(R.id.bt_submit_order).performClick();
        Backend.settle();
        assertEquals("订单信息加载中，请稍后", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("alibbConfirmOrder").isEmpty());
        // Once the preview answers, the same submit goes through with P2.
        Pages.click(page, R.id.bt_submit_order);
        Backend.waitFor(page::isFinishing);
        assertEquals("P2", server.received("alibbConfirmOrder").get(0).fields.get("preview_order_id"));
    }

    @Test
    public void theSecondAddressPickedFromTheListIsTheOneTheOrderGoesTo() {
        SureOrderActivity page = open("20004", "2000401", 2, "￥176.00");
        Pages.click(page, R.id.bt_goto_change_address);
        AddressListActivity list = Pages.follow(page);
        Backend.waitFor(() -> AddressTest.row(list, "小紫  13800000011") != null);
        // Tapping a row finishes the list and the name shows at once, while the new preview
        // request follows; settling lets its answer land before the checks.
        AddressTest.row(list, "小紫  13800000011").performClick();
        assertTrue(list.isFinishing());
        assertEquals("小紫", Pages.text(page, R.id.address_name));
        Backend.waitFor(() -> server.received("alibbPreviewOrder").size() == 2);
        Backend.settle();
        // The second preview is sent with the picked address's id, 3.
        assertEquals("3", server.received("alibbPreviewOrder").get(1).fields.get("address_id"));

        Pages.click(page, R.id.bt_submit_order);
        Backend.waitFor(() -> !server.received("alibbConfirmOrder").isEmpty());
        assertEquals("P2", server.received("alibbConfirmOrder").get(0).fields.get("preview_order_id"));
        Backend.settle();
        // The confirmed order stores the picked address, so the confirmation used the preview made
        // for it.
        JSONObject sentTo = StubServer.byId(server.data().getJSONArray("aliOrders"), "A50002").getJSONObject("user_address");
        assertEquals("北京西路3号", sentTo.getString("address"));
    }

    @Test
    public void withoutAnAddressNothingIsConfirmedUntilOneIsAdded() {
        // User 10003 has no stored address, so the no-address panel shows and submitting only
        // gives a toast.
        Pages.login(server, "10003");
        SureOrderActivity page = open("20012", "", 1, "￥35.00");
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_none_address).getVisibility());
        Pages.click(page, R.id.bt_submit_order);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("alibbConfirmOrder").isEmpty());

        Pages.click(page, R.id.layout_none_address);
        AddressListActivity list = Pages.follow(page);
        Pages.click(list, R.id.add_address);
        EditAddressActivity edit = Pages.follow(list);
        AddressTest.fill(edit, "小绿", "13700000003");
        AddressTest.pickArea(edit, "江苏省", "南京市", "鼓楼区");
        Pages.click(edit, R.id.save_address);
        // After a new address is saved from the list, the confirmation shows it without it being
        // picked again, and the area is the three names joined with no separator.
        Backend.waitFor(() -> Pages.text(page, R.id.address_name).equals("小绿"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_none_address).getVisibility());
        assertEquals("江苏省南京市鼓楼区", Pages.text(page, R.id.address_area));
    }
}
