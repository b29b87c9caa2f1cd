/*
 * Drives the two ranking pages, opened by route, against the stub server. It checks both the shown
 * text and the fields of the newest request the page sent. The goods test taps a column header, a
 * platform tab and a filter dialog in turn, so each later assertion relies on the earlier choices
 * still being carried in the request. The rankings test finds each list fragment nested inside a
 * tab by its PARAM_RANK and PARAM_TYPE arguments, because several lists can be built side by side.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.commonlib.util.DateUtils;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The best-selling goods by platform, column and period; the team's invite, commission and order rankings by period. */
@RunWith(RobolectricTestRunner.class)
public class AgentRankTest extends AgentPages {

    /**
     * Reads the newest recorded request of the call. On an empty list, get throws
     * IndexOutOfBoundsException, so use it only once a request has been seen or inside a waitFor.
     */
    private StubServer.Received last(String call) {
        return server.received(call).get(server.received(call).size() - 1);
    }

    @Test
    public void goodsSortedByColumnPlatformAndPeriod() {
        FragmentActivity page = open("SingleGoodsRankPage");
        View root = page.getWindow().getDecorView();
        waitShown(root, "保温杯|订单 45|付款 ¥1755.00|佣金 ¥140.00|预估 ¥95.00|夏季防晒衣|");
        // The first load has to show the rows in their default order before the request's type is
        // checked.
        assertEquals("1", last("productSale").fields.get("type"));

        tap(root, "付款金额");
        waitShown(root, "|蓝牙耳机|订单 12|付款 ¥2388.00|佣金 ¥143.00|预估 ¥70.00|夏季防晒衣|");
        // A column header tap reloads the list with sort 2, and the shown row order changes with
        // it.
        assertEquals("2", last("productSale").fields.get("sort"));

        tap(root, "京东");
        // Waits first for the request to carry union_type 3, then for the previous platform's item
        // to leave the view, because the list only changes once the reply arrives.
        Backend.waitFor(() -> "3".equals(last("productSale").fields.get("union_type")));
        Backend.waitFor(() -> !shown(root).contains("保温杯"));
        assertTrue(shown(root).contains("蓝牙耳机"));

        click(page.findViewById(R.id.view_filter));
        tapDialog("近7天");
        tapDialog("确定");
        // The period chosen in the filter dialog sends DateUtils' seven-days-ago date. The
        // request's type is now 0, while the platform chosen earlier is kept.
        Backend.waitFor(() -> DateUtils.getSevenDaysAgoDate().equals(last("productSale").fields.get("date")));
        assertEquals("0", last("productSale").fields.get("type"));
        assertEquals("3", last("productSale").fields.get("union_type"));

        waitShown(root, "蓝牙耳机");
        tap(root, "蓝牙耳机");
        // Tapping a row starts the goods page straight from this page, so the intent is read from
        // the page's shadow and never started.
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals("g2", goods.getStringExtra("commodity_id"));
    }

    /** The shown texts of the ranking of the kind (0 invite, 1 commission, 2 order) and period, once its page is made. */
    private static String ranking(FragmentActivity page, int kind, int period) {
        // Looks through tabs, then each tab's child lists. A list whose view is not made yet is
        // skipped, and the empty result lets a caller's waitFor keep retrying.
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                Bundle args = list.getArguments();
                if (list.getView() != null && args.getInt("PARAM_RANK") == kind && args.getInt("PARAM_TYPE") == period) {
                    return shown(list.getView());
                }
            }
        }
        return "";
    }

    @Test
    public void rankingsByKindAndPeriod() {
        FragmentActivity page = open("RankingListPage");
        Backend.waitFor(() -> ranking(page, 0, 1).contains("1  阿青|邀请人数|3|"));
        // The invite tab is found by a period label it shows, so the next tap stays inside that
        // tab.
        View invites = tabShowing(page, "本月");

        tap(invites, "本月");
        Backend.waitFor(() -> ranking(page, 0, 5).contains("1  阿青|邀请人数|20|"));

        tap(page.getWindow().getDecorView(), "佣金排行");
        Backend.waitFor(() -> ranking(page, 1, 1).contains("1  小白|佣金(元)|66.00|"));
        // Index 1 of the top-level fragments is the commission tab by this point, so its period
        // row is tapped there.
        tap(page.getSupportFragmentManager().getFragments().get(1).getView(), "昨日");
        Backend.waitFor(() -> ranking(page, 1, 2).contains("暂时还没有排行"));
        // This period has no rows, so only the empty message shows, with no name carried over from
        // period 1.
        assertFalse(ranking(page, 1, 2).contains("小白"));
        // the rankings made beside the shown ones get their replies before the page closes
        long end = System.currentTimeMillis() + 500;
        // Used as a half-second pause: the condition only turns true once the clock passes end.
        Backend.waitFor(() -> System.currentTimeMillis() > end);
    }
}
