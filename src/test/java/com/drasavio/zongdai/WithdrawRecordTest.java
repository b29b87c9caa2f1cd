/*
 * Opens the withdrawal record page both through the PageManager helper and by route, and checks
 * its two tabs against the stub server's records. The paging test scrolls the list's RecyclerView
 * to its end twice. It then compares the adapter's row count with the requests received to show
 * that a short page ends the loading.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.zongdai.WithdrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's withdrawals and platform refunds, a tab each, paged. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordTest extends AgentPages {


    @Test
    public void withdrawalsLoadPageByPageToTheEnd() {
        Activity from = start(Activity.class, null);
        PageManager.openAgentWithdrawRecordPage(from, 1);
        // The helper is called from a plain activity, and follow then starts the page that
        // activity asked for.
        WithdrawRecordActivity page = follow(from);
        waitShown(page.getWindow().getDecorView(), "提现到支付宝|2024-05-01 10:00  审核中|-10.00|");
        View list = tabShowing(page, "提现到支付宝");
        // The first request asks for ten rows per page.
        assertEquals("10", server.received("withdrawRecordList").get(0).fields.get("size"));

        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // Scrolling far past the end makes the adapter ask for page 2, and its data grows to 12
        // rows once they are added.
        recycler.scrollBy(0, 100000);
        Backend.waitFor(() -> adapter.getData().size() == 12);
        assertEquals("2", server.received("withdrawRecordList").get(1).fields.get("page"));
        // the second page had fewer than ten: no more pages are asked for
        recycler.scrollBy(0, 100000);
        // No waitFor here: idle runs the looper, and the count staying at 2 shows no third page
        // was asked for.
        idle();
        assertEquals(2, server.received("withdrawRecordList").size());
    }

    @Test
    public void refundsAreTheFirstTabAndNoRecordsSaySo() {
        // Emptying the stored withdrawals before the page opens makes their tab show the empty
        // message while refunds still load.
        server.data().getJSONArray("withdrawRecords").clear();
        WithdrawRecordActivity page = open("WithdrawRecordPage");
        View root = page.getWindow().getDecorView();
        waitShown(root, "淘宝联盟返款|2024-05-20 08:00|+66.00|");
        waitShown(root, "没有记录");
        // Opened by route, the page starts on tab 0, the refunds.
        assertEquals(0, ((com.flyco.tablayout.SlidingTabLayout) page.findViewById(R.id.slide_layout)).getCurrentTab());
    }
}
