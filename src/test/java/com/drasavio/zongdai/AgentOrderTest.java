/*
 * Exercises the team's order list and its detail pages under Robolectric against a stub server,
 * reading the shown text of view trees. The open helper starts the order page and waits for the
 * state tabs, the first order card and the tab holding it to be drawn; paid() then finds the tab
 * holding paid orders. Tests check both the screen and the fields of recorded requests, using
 * last() for a call's newest request. lineOrders opens the same page as an alliance line opens it
 * and waits until both alliance tabs have asked for orders.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;
import com.drasavio.entity.zongdai.AgentPlatformTypeEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.zongdai.AgentOrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The team's orders: by state, searched, of a month, of a platform picked; an order's commission, number and goods. */
@RunWith(RobolectricTestRunner.class)
public class AgentOrderTest extends AgentPages {

    /**
     * Both fields are set by open(), which each test except the alliance one calls first.
     */
    private AgentOrderActivity page;
    private View root;

    private void open() {
        page = open("AgentOrderPage");
        root = page.getWindow().getDecorView();
        waitShown(root, "已付款|已收货|已结算|已失效|维权订单|");
        waitShown(root, "订单号 TB1001|夏季防晒衣|已付款  2024-05-03 12:00  付款 ¥59.00|佣金 ¥5.90|提成明细|订单号 JD2001|");
        // Waits until a tab holding order TB1001 can be found, so paid() has a tab to return.
        waitShown(tabShowing(page, "订单号 TB1001"), "");
    }

    private View paid() {
        // The prefix matches the state-and-time line of a paid order card, two spaces included, so
        // the tab holding paid orders is the one returned.
        return tabShowing(page, "已付款  ");
    }

    @Test
    public void ordersByStateSearchedAndOfAMonth() {
        open();
        StubServer.Received first = server.received("getAgentOrderList").get(0);
        // The first list request uses type 0; picking a platform later changes it to 3.
        assertEquals("0", first.fields.get("type"));
        waitShown(root, "目前还没有订单信息");

        click(page.findViewById(R.id.iv_order_search));
        ((EditText) page.findViewById(R.id.et_search)).setText("防晒");
        // Typing turns the cancel button into a search button; once the search has run, it reads
        // cancel again.
        assertEquals("搜索", ((TextView) page.findViewById(R.id.tv_cancel)).getText().toString());
        click(page.findViewById(R.id.tv_cancel));
        // The keyword matches only TB1001's goods, so JD2001 leaves the paid tab.
        Backend.waitFor(() -> !shown(paid()).contains("JD2001"));
        assertTrue(shown(paid()).contains("TB1001"));
        assertEquals("取消", ((TextView) page.findViewById(R.id.tv_cancel)).getText().toString());

        click(page.findViewById(R.id.iv_order_date));
        tapDialog("2024年");
        tapDialog("4月");
        tapDialog("确定");
        waitShown(paid(), "JD2001");
        assertFalse(shown(paid()).contains("TB1001"));
        // Picking April of 2024 sends month 2024-04 and clears the keyword to an empty string, so
        // only JD2001 is shown.
        assertEquals("2024-04", last("getAgentOrderList").fields.get("month"));
        assertEquals("", last("getAgentOrderList").fields.get("keyword"));
    }

    private StubServer.Received last(String call) {
        // Expects at least one recorded request of the call; with none, get(-1) throws
        // IndexOutOfBoundsException.
        return server.received(call).get(server.received(call).size() - 1);
    }

    @Test
    public void pickedPlatformRebuildsTheTabs() {
        open();
        click(page.findViewById(R.id.tv_order_select));
        Activity picker = follow(page);
        waitShown(picker.getWindow().getDecorView(), "全部订单|淘宝|京东|拼多多|");
        tap(picker.getWindow().getDecorView(), "京东");
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        // The picker's result is handed to the page by hand, paired with the intent the page
        // started for a result.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals(3, ((AgentPlatformTypeEntity.DataBean) picked.getParcelableExtra("PLATFORM_DATA")).getId());
        assertEquals("京东", ((TextView) page.findViewById(R.id.tv_order_select)).getText().toString());
        // The picked platform has id 3, and the list is asked for again with type 3, showing only
        // JD2001.
        Backend.waitFor(() -> "3".equals(last("getAgentOrderList").fields.get("type")));
        waitShown(root, "订单号 JD2001");
        assertFalse(shown(root).contains("TB1001"));
    }

    @Test
    public void anOrdersCommissionNumberAndGoods() {
        for (int i = 0; i < 10; i++) {
            // Ten extra incomes for order o1 are added to the stub data before the page opens.
            server.data().getJSONArray("orderIncomes").add(JSON.parseObject("{\"order_id\": \"o1\", \"nickname\": \"粉丝" + i + "\", \"type_text\": \"团队提成\", \"money\": \"0.10\"}"));
        }
        open();
        tap(paid(), "提成明细");
        Activity detail = follow(page);
        waitShown(detail.getWindow().getDecorView(), "提成明细|成员|提成明细|小蓝|自购佣金|¥3.50|阿青|团队提成|¥1.20|");
        assertEquals("o1", server.received("getAgentOrderIncomeList").get(0).fields.get("order_id"));
        // the next page follows the first: its two lines are added to the ten shown
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        // Load-more is called through the listener the refresh layout holds, because no scrolling
        // happens under the test runner.
        ReflectionHelpers.<OnRefreshLoadMoreListener>getField(refresh, "loadMoreListener").onLoadMore(refresh);
        Backend.waitFor(() -> server.received("getAgentOrderIncomeList").size() == 2);
        // Waiting for the second request and then settling lets the adapter take the new rows
        // before they are counted.
        Backend.settle();
        // The load-more request asks for page 2.
        assertEquals("2", last("getAgentOrderIncomeList").fields.get("page"));
        assertEquals(13, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(paid(), "订单号 TB1001");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping an order number copies it to the clipboard as plain text.
        assertEquals("TB1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(paid(), "夏季防晒衣");
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals("go1", goods.getStringExtra("commodity_id"));
        // getIntExtra defaults to 0 here, so a missing commodity_type fails the check instead of
        // passing.
        assertEquals(1, goods.getIntExtra("commodity_type", 0));
    }

    @Test
    public void anAllianceLinesOrdersSearchItsPartner() {
        Activity orders = lineOrders(1, "811");
        // each tab asks for its own alliance's orders: own (0), official (1)
        ArrayList<String> partnerTypes = new ArrayList<>();
        // The loop runs before the second lineOrders call, so it sees only the first page's
        // requests: one per alliance tab.
        for (StubServer.Received request : server.received("getAgentOrderList")) {
            assertEquals("2024-05", request.fields.get("partner_id"));
            assertEquals("1", request.fields.get("type"));
            partnerTypes.add(request.fields.get("partner_type"));
        }
        // The two tabs may ask in either order, so sorting makes the string compare stable.
        partnerTypes.sort(null);
        assertEquals("[0, 1]", partnerTypes.toString());
        // Source type 1 selects the second tab, and source type 0 below selects the first.
        assertEquals(1, ((com.flyco.tablayout.SlidingTabLayout) orders.findViewById(R.id.tab_layout)).getCurrentTab());
        waitShown(orders.getWindow().getDecorView(), "订单号 TB1001");
        // Each tab shows only its own alliance's orders.
        assertFalse(shown(tabShowing((FragmentActivity) orders, "订单号 TB1001")).contains("TB1002"));

        Activity own = lineOrders(0, "801");
        assertEquals(0, ((com.flyco.tablayout.SlidingTabLayout) own.findViewById(R.id.tab_layout)).getCurrentTab());
        waitShown(own.getWindow().getDecorView(), "订单号 TB1002");
        assertFalse(shown(tabShowing((FragmentActivity) own, "订单号 TB1002")).contains("TB1001"));
    }

    /** The orders page of an alliance account's Taobao line of 2024-05, opened as that account's page opens it, its requests answered. */
    private Activity lineOrders(int sourceType, String id) {
        AgentAllianceDetailListBean line = JSON.parseObject("{\"id\":\"" + id + "\",\"type\":1,\"type_text\":\"淘宝\",\"yearmonth_text\":\"2024-05\"}",
                AgentAllianceDetailListBean.class, com.alibaba.fastjson.parser.Feature.SupportNonPublicField);
        // Counting the earlier requests lets the wait below work when one test opens several line
        // pages.
        int before = server.received("getAgentOrderList").size();
        Activity from = start(Activity.class, null);
        // A plain host activity starts the page, as an alliance account's page would.
        PageManager.startAgentDetailOrder(from, sourceType, line);
        Activity orders = follow(from);
        waitShown(orders.getWindow().getDecorView(), "自有联盟|官方联盟|");
        // Two requests are awaited, one from each alliance tab, before the page is returned.
        Backend.waitFor(() -> server.received("getAgentOrderList").size() == before + 2);
        Backend.settle();
        return orders;
    }
}
