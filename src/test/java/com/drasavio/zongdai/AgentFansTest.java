/*
 * Tests the agent's fan list and fans centre. The list is sorted, filtered through a dialog and
 * searched, and each change sends a new fan-list request whose fields the tests read from the
 * latest one. A fan's level is changed through a dialog, which must have both a level and a period
 * chosen before it sends. The centre shows totals, a bar chart and a pie chart, which reload per
 * period; its top area opens the fan list.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.zongdai.AgentFansActivity;
import com.github.mikephil.charting.charts.Chart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The agent's fans: sorted, filtered, searched, a fan's level changed; the fans centre's figures and charts. */
@RunWith(RobolectricTestRunner.class)
public class AgentFansTest extends AgentPages {

    private Activity page;
    private View root;

    /**
     * Waits for the first two fan rows; each row shows name, level and phone, then fan and order
     * counts.
     */
    private void open() {
        page = open("AgentFansPage");
        root = page.getWindow().getDecorView();
        waitShown(root, "阿青|普通会员  13800000002|粉丝 3  订单 8|修改等级|小白|");
    }

    /**
     * Fields of the latest fan-list request.
     */
    private Map<String, String> lastList() {
        return server.received("getAgentFansList").get(server.received("getAgentFansList").size() - 1).fields;
    }

    @Test
    public void fansSortedFilteredAndSearched() {
        open();
        // Sorting by fan count reverses the two rows and sends sort "2".
        click(page.findViewById(R.id.fl_filter_fans_num));
        waitShown(root, "|小白|金牌代理  13800000004|粉丝 12  订单 2|修改等级|阿青|");
        assertEquals("2", lastList().get("sort"));

        click(page.findViewById(R.id.fl_filter));
        // The dialog lists time options, agent levels and fan kinds in this order.
        assertTrue(shownInDialog(), shownInDialog().startsWith("筛选|时间|2024-05-01|2024-04-01|代理等级|合伙人|金牌代理|普通会员|粉丝属性|有效粉丝|"));
        tapDialog("2024-04-01");
        tapDialog("普通会员");
        tapDialog("有效粉丝");
        tapDialog("确定");
        Backend.waitFor(() -> !shown(root).contains("小白"));
        Map<String, String> filtered = lastList();
        assertEquals("2024-04-01", filtered.get("start_time"));
        // The ordinary-member level is sent as "0", the effective-fan flag as "1", and the unset
        // new-fan flag as an empty string.
        assertEquals("0", filtered.get("agent_level"));
        assertEquals("1", filtered.get("is_effective"));
        assertEquals("", filtered.get("is_new"));
        // Only fans matching all three filters remain.
        assertTrue(shown(root).contains("阿青") && !shown(root).contains("大黄"));

        // a search drops the level and time filters but keeps the sort and the fans' kind
        click(page.findViewById(R.id.fl_search));
        ((EditText) page.findViewById(R.id.et_search)).setText("0005");
        // With text in the box, tapping cancel sends the search.
        click(page.findViewById(R.id.tv_cancel));
        Backend.waitFor(() -> "0005".equals(lastList().get("keyword")));
        assertEquals("", lastList().get("agent_level"));
        assertEquals("2", lastList().get("sort"));
        // No fan matches "0005", so the empty message is shown.
        waitShown(root, "目前还没有粉丝");
    }

    @Test
    public void changesAFansLevel() {
        open();
        tap(root, "修改等级");
        Backend.waitFor(() -> shownInDialog().startsWith("修改等级|"));
        tapDialog("确定");
        // Confirming with nothing picked shows a toast and sends nothing.
        assertEquals("请选择等级和有效期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("editUserLevel").size());

        tapDialog("金牌代理");
        tapDialog("3个月");
        tapDialog("确定");
        Backend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // the changed row is drawn on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubServer.Received edit = server.received("editUserLevel").get(0);
        assertEquals("f1", edit.fields.get("id"));
        assertEquals("1", edit.fields.get("agent_level"));
        assertEquals("11", edit.fields.get("level_id"));
        // The gold-agent level goes out as agent_level "1" and level_id "11"; the three-month
        // period goes out as type "3".
        assertEquals("3", edit.fields.get("type"));
        waitShown(root, "阿青|金牌代理  13800000002|");
        // The server's stored fan now carries the new level id.
        assertEquals("11", StubServer.byId(server.data().getJSONArray("agentFans"), "f1").getString("level_id"));
    }

    @Test
    public void levelRefusedShowsWhy() {
        open();
        // Emptying the server's fans makes the edit find no record.
        server.data().put("agentFans", new com.alibaba.fastjson.JSONArray());
        tap(root, "修改等级");
        Backend.waitFor(() -> shownInDialog().startsWith("修改等级|"));
        tapDialog("合伙人");
        tapDialog("永久");
        tapDialog("确定");
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
        // The partner level is sent as "2".
        assertEquals("2", server.received("editUserLevel").get(0).fields.get("agent_level"));
        // A refused change leaves the row's level as it was.
        assertTrue(shown(root).contains("阿青|普通会员  13800000002|"));
    }

    @Test
    public void fansCentreShowsFiguresAndChartsByPeriod() {
        Activity center = open("AgentFansCenterPage");
        View view = center.getWindow().getDecorView();
        waitShown(view, "1234");
        // The shown totals and counts are checked as whole "|"-separated texts.
        assertTrue(shown(view), shown(view).contains("|5|") && shown(view).contains("|30|") && shown(view).contains("|120|"));
        Chart<?> bars = center.findViewById(R.id.barChart);
        Chart<?> pie = center.findViewById(R.id.pieChart);
        Backend.waitFor(() -> bars.getData() != null && pie.getData() != null);
        assertEquals("运营商=2.0|有效=10.0|活跃=6.0|新买家=1.0|", chart(bars));
        assertEquals("普通会员=12.0|金牌代理=3.0|合伙人=1.0|", chart(pie));

        tap(center.findViewById(R.id.tabLayout), "近7天");
        Backend.waitFor(() -> chart(bars).startsWith("运营商=6.0|"));
        // Index 1 is the request after the initial load; the last-7-days tab sends day "-7".
        assertEquals("-7", server.received("userPageView").get(1).fields.get("day"));

        click(center.findViewById(R.id.rl_top));
        // The top area opens the fan list page.
        assertTrue(follow(center) instanceof AgentFansActivity);
    }
}
