/*
 * Drives the live goods page through the shared Pages helpers. Each test opens the page the way
 * buying again does, for anchor 10002, and waits for the stock text to load. It then taps specs,
 * quantity and the buy or cart buttons, and checks the toasts, the views, the intent sent to the
 * order confirmation or the cartAdd request the server received. Goods 20004 has specs, 20003
 * shows as sold out and 20012 has no specs.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.CommGoodsInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.liveOrder.LiveGoodsDetailsActivity;
import com.drasavio.ui.liveOrder.SureOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The live goods page: the goods with its specs, buying now and the cart. */
@RunWith(RobolectricTestRunner.class)
public class LiveGoodsTest extends Pages {

    /** The goods page as buying again opens it. */
    private static LiveGoodsDetailsActivity open(String goodsId) {
        // Started from the application rather than a page, so Pages.started reads the intent from
        // the application's shadow.
        PageManager.buyAgain(RuntimeEnvironment.getApplication(), "10002", goodsId, 0, 1, null);
        LiveGoodsDetailsActivity page = Pages.started();
        // The stock text stays empty until the goods reply arrives, so waiting on it lets every
        // later assertion see loaded data.
        Backend.waitFor(() -> !Pages.text(page, R.id.goods_stock).isEmpty());
        return page;
    }

    /**
     * Finds the tag's text inside the spec layout and clicks its parent rather than the text view.
     * find returns the first match in depth order, so a tag repeated in two spec groups would hit
     * the first group.
     */
    private static void tap(Activity page, String tag) {
        ((View) Pages.find(page.findViewById(R.id.layout_empty_spec), tag).getParent()).performClick();
    }

    @Test
    public void buyNowTakesTheChosenSpecAndQuantityToTheOrderConfirmation() {
        LiveGoodsDetailsActivity page = open("20004");
        assertEquals("保温杯316不锈钢大容量", Pages.text(page, R.id.commodityDetailsName));
        assertEquals("已售1024件", Pages.text(page, R.id.commodityDetailsSellNum));
        // Before any choice, the prompt names both spec groups.
        assertEquals("请选择：容量颜色", Pages.text(page, R.id.goods_select_spec));

        Pages.click(page, R.id.bt_goto_buy);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_goods_model_part).getVisibility());
        // Confirming before choosing only toasts the prompt. The next started activity read later
        // therefore comes from the second confirm.
        Pages.click(page, R.id.bt_goods_model_sure);
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
        tap(page, "500ml");
        tap(page, "白色");
        assertEquals("已选择：500ml白色", Pages.text(page, R.id.goods_select_spec));
        ((ViewGroup) page.findViewById(R.id.num_add_view)).getChildAt(2).performClick();
        Pages.click(page, R.id.bt_goods_model_sure);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), next.getComponent().getClassName());
        // The goods reach the confirmation as one serialized bean under order_goods_info. Spec
        // 2000401 is the one expected for 500ml white, and the anchor id carries over from open.
        CommGoodsInfoBean goods = (CommGoodsInfoBean) next.getSerializableExtra("order_goods_info");
        assertEquals("2000401", goods.getSpecId());
        assertEquals(2, goods.getQuantity());
        assertEquals("10002", goods.getAnchor_id());
        // Buying now finishes the goods page, unlike adding to the cart in the last test.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyStockWarnsAndGoodsOffTheShelfCannotBeBought() {
        LiveGoodsDetailsActivity page = open("20004");
        Pages.click(page, R.id.goods_select_spec);
        // 750ml in white has no stock: a toast warns, and the price stays at 98.00.
        tap(page, "750ml");
        tap(page, "白色");
        assertEquals("这个规格没有库存哦", ShadowToast.getTextOfLatestToast());
        assertEquals("￥98.00", Pages.text(page, R.id.goods_price));

        // A second page in the same test; both stay registered in Pages and are closed after the
        // test.
        LiveGoodsDetailsActivity off = open("20003");
        assertEquals(View.VISIBLE, off.findViewById(R.id.bt_goto_buy_sold_out).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.bt_goto_buy).getVisibility());
        assertEquals(View.VISIBLE, off.findViewById(R.id.live_goods_has_out).getVisibility());
    }

    @Test
    public void goodsWithoutSpecsGoToTheCartAndThePageStays() {
        LiveGoodsDetailsActivity page = open("20012");
        // Goods without specs hide the spec row, so the cart confirm needs no choice.
        assertEquals(View.GONE, page.findViewById(R.id.layout_goods_select_spec).getVisibility());
        Pages.click(page, R.id.goto_goods_add_to_cart);
        Pages.click(page, R.id.bt_goods_model_sure);
        // Adding to the cart is a server round trip, and the toast appears only after the reply,
        // hence the wait.
        Backend.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        // Checks the first cartAdd request. With no spec chosen, the spec id field is still sent
        // and the quantity stays 1.
        Map<String, String> sent = server.received("cartAdd").get(0).fields;
        assertEquals("20012", sent.get("goods_id"));
        assertEquals("", sent.get("spec_id"));
        assertEquals("1", sent.get("quantity"));
        assertFalse(page.isFinishing());
    }
}
