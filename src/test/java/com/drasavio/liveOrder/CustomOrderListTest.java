/*
 * Robolectric tests of CustomOrderListActivity, reached by its route or by an intent whose two int
 * extras pick the outer tab and the inner status tab. Each test reads the rows of the shown order
 * page through the OrderListPages helpers and checks the stub server's CustomFansOrderList
 * requests for status, page and size.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.ui.liveOrder.CustomOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom shop orders: the fans' orders by settle status, the user's after-sale requests, paging and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class CustomOrderListTest extends OrderListPages {

    /** The page opened on the tab and its status page, as the extras say. */
    private static CustomOrderListActivity open(int tab, int type) {
        // tab_selected_index picks the outer tab and type_position picks the status tab inside it.
        return start(new Intent(RuntimeEnvironment.getApplication(), CustomOrderListActivity.class)
                .putExtra("tab_selected_index", tab).putExtra("type_position", type));
    }

    @Test
    public void fansOrdersBySettleStatusAndOwnAfterSales() {
        CustomOrderListActivity page = route("CustomShopOrderListPage", "小店订单", null);
        // Outer tab 1 holds the fans' orders.
        tab(page.getWindow().getDecorView(), R.id.tabLayout, 1);
        row(orders(page), "已失效");
        assertEquals(3, rows(orders(page)));
        assertNotNull(find(orders(page).findViewById(R.id.recyclerView), "￥39.00  佣金￥3.90"));

        // The status tabs live inside the pager page currently shown, so the search starts from
        // that page.
        tab(shown(page.getWindow().getDecorView(), R.id.viewPager), R.id.tabLayout, 1);
        row(orders(page), "已结算");
        assertEquals(1, rows(orders(page)));
        // Status tab 1 sends status 1 on page 1 with size 10.
        assertTrue(sent("CustomFansOrderList", "status", "1", "page", "1", "size", "10"));

        tab(page.getWindow().getDecorView(), R.id.tabLayout, 0);
        // Outer tab 0 holds the user's own orders; its status tab 4 shows the after-sale rows.
        tab(shown(page.getWindow().getDecorView(), R.id.viewPager), R.id.tabLayout, 4);
        row(orders(page), "退款中");
        assertNotNull(find(orders(page).findViewById(R.id.recyclerView), "退款￥35.00"));
    }

    @Test
    public void extrasOpenTheFansTabOnTheStatusGiven() {
        // Opens on fans tab 1 at status position 3, which lists a single order.
        CustomOrderListActivity page = open(1, 3);
        row(orders(page), "订单号：CS202601110003");
        assertEquals(1, rows(orders(page)));
    }

    @Test
    public void listsPageTenAtATimeAndStopAtTheEnd() {
        // Nine more fans orders for user 10001 give 12 in all, enough for two pages of 10.
        for (int i = 0; i < 9; i++) {
            server.data().getJSONArray("fansOrders").add(new JSONObject().fluentPut("user_id", "10001")
                    .fluentPut("order_sn", "CS9" + i).fluentPut("status", 0));
        }
        CustomOrderListActivity page = open(1, 0);
        row(orders(page), "订单号：CS90");
        // The first page holds 10 rows.
        assertEquals(10, rows(orders(page)));

        loadMore(orders(page).findViewById(R.id.refreshLayout));
        Backend.waitFor(() -> rows(orders(page)) == 12);
        loadMore(orders(page).findViewById(R.id.refreshLayout));
        // The third load asks for page 3, which brings no rows.
        Backend.waitFor(() -> sent("CustomFansOrderList", "status", "", "page", "3"));
        pause();
        loadMore(orders(page).findViewById(R.id.refreshLayout));
        pause();
        // The fourth load sends nothing new, leaving three requests with an empty status: pages 1,
        // 2 and 3.
        assertEquals(3, server.received("CustomFansOrderList").stream().filter(r -> r.fields.get("status").isEmpty()).count());
        assertEquals(12, rows(orders(page)));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        // User 10003 has no orders, so the first page comes back empty.
        login(server, "10003");
        CustomOrderListActivity page = open(0, 4);
        Backend.waitFor(() -> find(orders(page), "暂无数据") != null);
        // The empty view lives inside the pageLoading view, which stays visible, while the reload
        // text is hidden.
        assertEquals(View.VISIBLE, orders(page).findViewById(R.id.pageLoading).getVisibility());
        assertEquals(View.GONE, find(orders(page), "重新加载").getVisibility());
    }
}
