/*
 * Drives the new fans page from its route against the stub server and checks each tab's list, the
 * invite-code copy, the level filter and the keyword search. The fourth fan's join time is moved
 * to now before the page opens, and every check reads a pager tab's recycler view through list().
 * Requests are read back from the server in order: the first five list requests come from opening
 * the page, the sixth from the filter and the seventh from the search.
 */
package com.drasavio.fans;

import static com.drasavio.fans.Fans.click;
import static com.drasavio.fans.Fans.names;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.util.ClipBoardUtil;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.mine.NewFansListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The new fans list, opened by its route: a tab per time range, the level filter and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class NewFansListTest {

    private StubServer server;

    @Before
    public void startServer() {
        // Taken before each test so the test can edit the server's data before any page asks for
        // it.
        server = Backend.server();
    }

    private static RecyclerView list(NewFansListActivity page, int tab) {
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        // Switches the pager to the tab, then reads the recycler view of that tab's fragment; that
        // fragment's view must already exist, or getView() returns null and this throws.
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void fansByTimeRangeLevelAndKeyword() {
        // Join time is kept in seconds; setting the fourth fan's to now makes that fan the only
        // one in the second tab, as the checks below expect.
        server.data().getJSONArray("fans").getJSONObject(3).put("jointime", String.valueOf(System.currentTimeMillis() / 1000));
        HomeActivity home = Fans.home(server, 0);
        PageManager.openCpsPage(home, "native", "NewFansPage", "", "团队粉丝", "");
        NewFansListActivity page = Backend.follow(home);
        // The lists are read only after all five opening requests have arrived and the main thread
        // has settled.
        Backend.waitFor(() -> server.received("newTeamFansList").size() == 5);
        Backend.settle();
        assertEquals("小明 小红 小刚 小美", names(list(page, 0), 4));
        assertEquals("小美", names(list(page, 1), 1));

        // The first row of the second tab is the fourth fan, so that fan's invite code is what
        // lands on the clipboard.
        click(list(page, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite_code));
        assertEquals("XM3004", ClipBoardUtil.getClipText(page));

        // Going back to tab 0 makes the filter and the search act on the all-fans list, which is
        // kept here to read their results.
        RecyclerView all = list(page, 0);
        click(page.findViewById(R.id.iv_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        // The option has no id to look up, so it is found by its text among the dialog's views and
        // then confirmed.
        click(Fans.find(filter.getWindow().getDecorView(), v -> v instanceof TextView && "直属粉丝".contentEquals(((TextView) v).getText())));
        click(filter.findViewById(R.id.dialog_right));
        assertEquals("小明 小红", names(all, 2));
        assertEquals("1", server.received("newTeamFansList").get(5).fields.get("level"));

        click(page.findViewById(R.id.iv_search));
        ((EditText) page.findViewById(R.id.et_search)).setText("小红");
        click(page.findViewById(R.id.tv_cancel));
        assertEquals("小红", names(all, 1));
        // The search request still carries the level chosen in the filter.
        assertEquals("1", server.received("newTeamFansList").get(6).fields.get("level"));
    }
}
