/*
 * Tests open a fan's detail pages through PageManager from the home page, logged in as user index
 * 0, passing a FansItem built by fan(). They check the team list from the fansTeam call, the
 * income, copying the phone, keyword search, loading a second page by pulling up, and the inviter
 * dialog. Requests are looked up by position in server.received("fansTeam"), so each test's
 * sequence of loads and searches fixes which index holds which request.
 */
package com.drasavio.fans;

import static com.drasavio.fans.Fans.click;
import static com.drasavio.fans.Fans.names;
import static com.drasavio.fans.Fans.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.commonlib.util.ClipBoardUtil;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.mine.fans.FansItem;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A fan's detail pages, opened with the fan from a fans list: its income, its team and who invited it. */
@RunWith(RobolectricTestRunner.class)
public class FansDetailTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.server();
    }

    /**
     * Only id, nickname and mobile are set; these are what the pages show or send.
     */
    private static FansItem fan(String id, String name, String mobile) {
        FansItem fan = new FansItem();
        fan.setId(id);
        fan.setNickname(name);
        fan.setMobile(mobile);
        return fan;
    }

    @Test
    public void teamDataIncomeSearchAndContactCopy() {
        HomeActivity home = Fans.home(server, 0);
        PageManager.startFansDetail(home, fan("30001", "小明", "13900000001"));
        Activity page = Backend.follow(home);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals("小刚 小美", names(list, 2));
        // The first team request is for the opened fan's id.
        assertEquals("30001", server.received("fansTeam").get(0).fields.get("id"));
        // Income arrives after the list, so it is waited for.
        Backend.waitFor(() -> "1.20".equals(text(page, R.id.tv_income_total)));
        assertEquals("小明", text(page, R.id.iv_name));

        click(page.findViewById(R.id.tv_wx_user_phone));
        // Tapping the phone copies the fan's mobile to the clipboard.
        assertEquals("13900000001", ClipBoardUtil.getClipText(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_wx_user_wx_default).getVisibility());

        ((EditText) page.findViewById(R.id.et_center_search)).setText("美");
        // With text entered, this button runs the search; the second team request carries the
        // keyword.
        click(page.findViewById(R.id.tv_cancel));
        assertEquals("小美", names(list, 1));
        assertEquals("美", server.received("fansTeam").get(1).fields.get("keyword"));
    }

    @Test
    public void laterPagesOfASearchKeepTheKeyword() {
        // Adds 11 fans named 美0 to 美10 under fan 30001; with the existing 小美 a search for 美
        // matches 12 rows, enough to need a second page.
        for (int i = 0; i < 11; i++) {
            server.data().getJSONArray("fans").add(new JSONObject().fluentPut("id", "3101" + i).fluentPut("parent", "30001")
                    .fluentPut("nickname", "美" + i).fluentPut("mobile", "").fluentPut("level_key", "1"));
        }
        HomeActivity home = Fans.home(server, 0);
        PageManager.startFansDetail(home, fan("30001", "小明", "13900000001"));
        Activity page = Backend.follow(home);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> server.received("fansTeam").size() == 1);
        // Lets the first load finish fully before searching, so the two requests don't overlap.
        Backend.settle();
        ((EditText) page.findViewById(R.id.et_center_search)).setText("美");
        click(page.findViewById(R.id.tv_cancel));
        Backend.waitFor(() -> server.received("fansTeam").size() == 2);
        Backend.settle();

        // Scrolls to the list's end so a pull-up can load more.
        list.scrollBy(0, 100000);
        long now = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 200 on the refresh layout is a pull-up, which asks for the
        // next page.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            page.findViewById(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
        Backend.waitFor(() -> server.received("fansTeam").size() == 3);
        // The third request asks for page 2 and keeps the search keyword.
        assertEquals("2", server.received("fansTeam").get(2).fields.get("page"));
        assertEquals("美", server.received("fansTeam").get(2).fields.get("keyword"));
        list.scrollToPosition(0);
        // Both pages are shown in order: 小美 from page 1, then the added fans.
        assertEquals("小美 美0 美1 美2 美3 美4 美5 美6 美7 美8 美9 美10", names(list, 12));
    }

    @Test
    public void newDetailShowsTheInviterAndItsTeam() {
        HomeActivity home = Fans.home(server, 0);
        PageManager.startNewFansDetail(home, fan("30003", "小刚", ""));
        Activity page = Backend.follow(home);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals("小美", names(list, 1));
        // An empty mobile shows the not-set text in place of a number.
        assertEquals("手机号：用户暂未设置", text(page, R.id.tv_wx_user_phone));

        // Asks for the inviter and shows nickname, phone and WeChat id in a dialog.
        click(page.findViewById(R.id.tv_show_up_info));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("昵称：小明\n手机号：13900000001\n微信号：xiaoming_wx", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void unknownFanShowsNoTeamAndTheInviterError() {
        HomeActivity home = Fans.home(server, 0);
        // No data is held for fan 39999: the team list is empty, and the inviter call fails with
        // the server's error toast.
        PageManager.startNewFansDetail(home, fan("39999", "", ""));
        Activity page = Backend.follow(home);
        Backend.waitFor(() -> !server.received("fansTeam").isEmpty());
        Backend.settle();
        Backend.waitFor(() -> "没有粉丝".equals(text(page, R.id.widget_empty_text)));
        click(page.findViewById(R.id.tv_show_up_info));
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
    }
}
