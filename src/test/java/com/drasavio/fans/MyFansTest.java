/*
 * Opens MyFansActivity by its route through PageManager.openCpsPage from the home page, then waits
 * for the newfans call and settles so the page is complete. The tests check the inviter, the fan
 * counts, lists per type and per keyword from the newfansList call, opening a fan's detail, and
 * the prompt that saves a WeChat id. Requests are checked by their position in server.received, so
 * the order of taps in a test matters. CommonConstants.g is static, so it is set back to true
 * after each test.
 */
package com.drasavio.fans;

import static com.drasavio.fans.Fans.click;
import static com.drasavio.fans.Fans.names;
import static com.drasavio.fans.Fans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.commonlib.util.ClipBoardUtil;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.mine.fans.FansItem;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.mine.activity.MyFansActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's fans page, opened by its route: the inviter, the counts, the lists by type and keyword, the WeChat id prompt. */
@RunWith(RobolectricTestRunner.class)
public class MyFansTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.server();
    }

    @After
    public void resetPrompt() {
        // Static state, so each test starts with it true whatever the one before left.
        CommonConstants.g = true;
    }

    private MyFansActivity open(int user) {
        HomeActivity home = Fans.home(server, user);
        // The "native" route with page name FansListPage is what starts MyFansActivity.
        PageManager.openCpsPage(home, "native", "FansListPage", "", "团队粉丝", "");
        MyFansActivity page = Backend.follow(home);
        Backend.waitFor(() -> !server.received("newfans").isEmpty());
        Backend.settle();
        return page;
    }

    @Test
    public void indexListsByTypeSearchAndOpenAFan() {
        MyFansActivity page = open(0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals("小明 小红", names(list, 2));
        assertEquals("大蓝", text(page, R.id.tv_up_name));
        // Six counts joined with spaces in one assertion, so a single string comparison covers all
        // of them.
        assertEquals("2 1 1 4 2 1", text(page, R.id.tv_fans_1) + " " + text(page, R.id.erCount) + " " + text(page, R.id.moreCount)
                + " " + text(page, R.id.tv_fans_all) + " " + text(page, R.id.tcount) + " " + text(page, R.id.ycount));
        assertEquals("直属粉丝", text(page, R.id.tv_diy_fans_one));
        // Copies the inviter's WeChat id.
        click(page.findViewById(R.id.tv_up_wx));
        assertEquals("dalan_wx", ClipBoardUtil.getClipText(page));

        // Switching to the second list type sends newfansList with type 2 as the second request.
        click(page.findViewById(R.id.ll_sub_fans_recommend));
        assertEquals("小刚", names(list, 1));
        assertEquals("2", server.received("newfansList").get(1).fields.get("type"));

        // The title action opens the search bar; typing turns the cancel button into a search
        // button.
        click(page.findViewById(R.id.widget_title_action_img));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search).getVisibility());
        ((EditText) page.findViewById(R.id.et_center_search)).setText("小");
        assertEquals("搜索", text(page, R.id.tv_cancel));
        click(page.findViewById(R.id.tv_cancel));
        Backend.waitFor(() -> server.received("newfansList").size() == 3);
        Backend.settle();
        // The search sends the keyword as the third request and closes the search bar.
        assertEquals("小", server.received("newfansList").get(2).fields.get("keyword"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_search).getVisibility());

        // Tapping the first row starts the detail page with that fan as a parcelable extra.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("30003", ((FansItem) detail.getParcelableExtra("FansItem")).getId());
    }

    @Test
    public void noInviterHidesItAndTheWechatPromptSavesTheId() {
        // Turns on the WeChat id prompt so it appears when the page opens.
        AppConfigManager.getInstance().setMinePageConfig(JSON.parseObject("{cfg:{fans_fillwechat_switch:1}}", MinePageConfigEntityNew.class, Feature.SupportNonPublicField));
        // User index 1 has no inviter, so the inviter block is hidden.
        MyFansActivity page = open(1);
        Backend.waitFor(() -> page.findViewById(R.id.rl_top_recommend).getVisibility() == View.GONE);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // An empty id only toasts and sends no edit request.
        click(prompt.findViewById(R.id.dialog_right));
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("editUserInfo").isEmpty());

        ((EditText) Fans.find(prompt.getWindow().getDecorView(), v -> v instanceof EditText)).setText("aqing_wx");
        click(prompt.findViewById(R.id.dialog_right));
        Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("aqing_wx", server.received("editUserInfo").get(0).fields.get("wechat_id"));
        // The saved id is stored in the logged-in user as well as sent to the server.
        assertEquals("aqing_wx", UserManager.getInstance().getUserInfo().getWechat_id());
    }
}
