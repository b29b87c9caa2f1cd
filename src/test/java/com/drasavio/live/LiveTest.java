/*
 * Robolectric tests for the live pages, run against the stub server inherited from Pages. The
 * static helpers find views by their text, click the nearest ancestor that has a click listener,
 * trigger a list's load-more through its private listener, and host a fragment in a bare
 * FragmentActivity. Each test opens a page, waits on shown text or on requests the stub server has
 * recorded, then asserts on request fields, toasts and started intents. The main looper is idled
 * after each action, so posted UI work has run before anything is checked.
 */
package com.drasavio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.liveOrder.Pages;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.live.LiveGoodsSelectActivity;
import com.drasavio.ui.live.LivePersonHomeActivity;
import com.drasavio.ui.live.LiveVideoDetailsActivity2;
import com.drasavio.ui.live.PublishLiveActivity;
import com.drasavio.ui.live.fragment.FansListFragment;
import com.drasavio.ui.live.fragment.VideoGoodsSelectFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The live tab, the video pager, an anchor's home, the goods picker, fans and earnings. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends Pages {

    /**
     * Idles the main looper before searching, so adapter and layout updates that were posted have
     * reached the view tree before find looks for the text.
     */
    static boolean shows(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(root, text) != null;
    }

    /**
     * Waits for the text to appear, then climbs the parents, because the matched text view usually
     * sits inside a clickable row rather than carrying the listener itself.
     */
    static void tap(View root, String text) {
        Backend.waitFor(() -> shows(root, text));
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // Idling after the click runs the work the click posted, such as starting pages and
        // sending requests, before the caller checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches start from the decor view, which covers the whole activity window, including its
     * title bar, not only the content view.
     */
    static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** The page's list loads more, as pulling up at its end does. */
    static void loadMore(Activity page) {
        // The private loadMoreListener is called directly, as the layout itself would call it. The
        // page must have registered a load-more listener, or the field is null.
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        ReflectionHelpers.<OnRefreshLoadMoreListener>getField(layout, "loadMoreListener").onLoadMore(layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * commitNow adds the fragment synchronously, so its view already exists in the returned root
     * when the caller starts searching.
     */
    static View host(Fragment fragment) {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return root(page);
    }

    @Test
    public void liveTabShowsVideosThenRoomsAndReloadsRooms() {
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        tap(root(home), "直播");
        Backend.waitFor(() -> shows(root(home), "短视频1"));
        // The first video request is expected to ask for page "1".
        assertEquals("1", server.received("videoList").get(0).fields.get("page"));
        ((ViewPager) home.findViewById(R.id.bbsHomeViewPager)).setCurrentItem(1);
        Backend.waitFor(() -> shows(root(home), "阿青的好物直播") && shows(root(home), "老白聊家居"));
        // Posting this event makes the room list request a second time.
        EventBusManager.getInstance().post(new EventBusBean("live_room_list_need_refresh"));
        Backend.waitFor(() -> server.received("liveRoomList").size() == 2);
        Backend.settle();
        // Index 1 is the reload caused by the event, and it must carry an empty require_id.
        assertEquals("", server.received("liveRoomList").get(1).fields.get("require_id"));
    }

    @Test
    public void startLiveOpensPublishingForAnAnchorOnly() {
        login(server, "10002");
        // LiveMainPage is opened here by page name rather than by the home tab.
        PageManager.openPage(RuntimeEnvironment.getApplication(), "LiveMainPage", "");
        Activity live = started();
        click(live, R.id.bar_action);
        Backend.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent it returns, so the null check further
        // down sees only what the second click started.
        assertEquals(PublishLiveActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        login(server, "10001");
        click(live, R.id.bar_action);
        // The extra 500 ms after the second lookup gives its reply time to be handled, so a
        // missing page start is not just a late one.
        long answered = System.currentTimeMillis() + 500;
        Backend.waitFor(() -> server.received("getAnchorUserCenterInfo").size() == 2 && System.currentTimeMillis() > answered);
        Backend.settle();
        assertNull(shadowOf(live).getNextStartedActivity());

        // Saving a null user signs out, so the next tap stops at the toast without any lookup.
        UserManager.getInstance().saveUser(null);
        click(live, R.id.bar_action);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(live, R.id.bar_back);
        assertTrue(live.isFinishing());
    }

    @Test
    public void videoPagerPlaysTheTappedVideoAndPagesThroughTheList() {
        PageManager.openPage(RuntimeEnvironment.getApplication(), "LiveMainPage", "");
        Activity live = started();
        // Tapping the third video opens the pager, and playback starts at position 2, the
        // zero-based index of that video.
        tap(root(live), "短视频3");
        LiveVideoDetailsActivity2 pager = follow(live);
        Backend.waitFor(() -> GSYVideoManager.instance().getPlayPosition() == 2);
        assertEquals("TAG_LIVE_VIDEO_LIST", GSYVideoManager.instance().getPlayTag());
        ViewPager2 pages = pager.findViewById(R.id.view_pager2);
        // The first load-more sends page "2", which brings the adapter to 12 items.
        loadMore(pager);
        Backend.waitFor(() -> pages.getAdapter().getItemCount() == 12);
        assertEquals("2", server.received("videoList").get(1).fields.get("page"));
        loadMore(pager);
        // A third request is sent, but the count check that follows shows it added nothing.
        Backend.waitFor(() -> server.received("videoList").size() == 3);
        Backend.settle();
        // The looper is idled again so that any adapter update posted by the third reply is
        // applied before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, pages.getAdapter().getItemCount());
    }

    @Test
    public void anchorHomeRouteShowsTheAnchorsVideos() {
        // The route's third argument is the anchor id; it comes back as anchor_id in the video
        // request, and only that anchor's videos show.
        PageManager.openRoute(RuntimeEnvironment.getApplication(), new RouteInfoBean("native", "LivePersonHomePage", "10002", "阿青", null));
        LivePersonHomeActivity home = started();
        assertTrue(shows(root(home), "阿青"));
        Backend.waitFor(() -> shows(root(home), "短视频1"));
        assertEquals("10002", server.received("videoList").get(0).fields.get("anchor_id"));
        assertTrue(!shows(root(home), "短视频2"));
    }

    @Test
    public void pickedGoodsOfTheTabsAreAddedToTheRoom() {
        login(server, "10002");
        // Both extras are set up front, so the page starts in the mode that adds goods to a room
        // for a shop user.
        LiveGoodsSelectActivity page = start(new Intent(RuntimeEnvironment.getApplication(), LiveGoodsSelectActivity.class)
                .putExtra("page_function", 1).putExtra("user_is_shop", true));
        tap(root(page), "手工牛轧糖");
        // The selected-count label updates after each tap: 1, then 2.
        assertEquals("已选择的商品（1）", text(page, R.id.goods_more_choose_num_tv));
        tap(root(page), "保温杯316不锈钢");
        assertEquals("已选择的商品（2）", text(page, R.id.goods_more_choose_num_tv));
        assertTrue(page.findViewById(R.id.goods_more_choose_sure_add).isClickable());
        click(page, R.id.goods_more_choose_sure_add);
        Backend.waitFor(page::isFinishing);
        // The goods field is a JSON array in tap order, and each entry carries its goods id and
        // its type (1 and 3 here).
        assertEquals("[{\"goods_id\":\"L1\",\"type\":1},{\"goods_id\":\"L3\",\"type\":3}]",
                server.received("liveRoomAddGoods").get(0).fields.get("goods"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsTheFoundOfficialGoodsInTheFirstTab() {
        PageManager.openPage(RuntimeEnvironment.getApplication(), "LiveGoodsSelectPage", "");
        LiveGoodsSelectActivity page = started();
        Backend.waitFor(() -> shows(root(page), "纯棉短袖T恤"));
        ViewPager tabs = page.findViewById(R.id.viewPager);
        // The search runs from the second tab so that the switch back to tab 0 can be seen.
        tabs.setCurrentItem(1);
        ((EditText) page.findViewById(R.id.search_et)).setText("保温");
        click(page, R.id.bar_action);
        Backend.waitFor(() -> shows(root(page), "保温杯316不锈钢") && !shows(root(page), "纯棉短袖T恤"));
        // Index 1 is the search request; index 0 is the first tab's initial load.
        assertEquals("保温", server.received("liveOfficialGoodsList").get(1).fields.get("keyword"));
        assertEquals(0, tabs.getCurrentItem());
    }

    @Test
    public void goodsPickerIsRecreatedWithItsTabs() {
        PageManager.openPage(RuntimeEnvironment.getApplication(), "LiveGoodsSelectPage", "");
        // The controller is built from the intent that openPage started, so it owns the activity
        // and can recreate it with the same extras.
        ActivityController<LiveGoodsSelectActivity> page = Robolectric.buildActivity(LiveGoodsSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Backend.waitFor(() -> shows(root(page.get()), "纯棉短袖T恤"));
        // After recreation, the tabs must load their list again without any further input.
        page.recreate();
        Backend.waitFor(() -> shows(root(page.get()), "纯棉短袖T恤"));
    }

    @Test
    public void earningsShowTheAnchorsMoneyAndSoldOrders() {
        login(server, "10002");
        PageManager.openLiveEarningPage(RuntimeEnvironment.getApplication());
        Activity page = started();
        Backend.waitFor(() -> text(page, R.id.anchor_money_usable).contains("1280.50"));
        assertTrue(text(page, R.id.anchor_money_last_month).contains("820.50"));
        Backend.waitFor(() -> shows(root(page), "订单号：LV202601050001"));
        StubServer.Received orders = server.received("unionOrderList").get(0);
        // The earnings page asks for orders with type "1" and the status list "1,2,3,4".
        assertEquals("1", orders.fields.get("type"));
        assertEquals("1,2,3,4", orders.fields.get("status"));
    }

    @Test
    public void fansAndFollowsListTheOtherSide() {
        login(server, "10002");
        // true lists the logged-in anchor's fans. The false instance below, under another user,
        // lists the people that user follows.
        View fans = host(new FansListFragment(true));
        Backend.waitFor(() -> shows(fans, "小蓝") && shows(fans, "老白"));
        login(server, "10001");
        View follows = host(new FansListFragment(false));
        Backend.waitFor(() -> shows(follows, "阿青"));
        assertNotNull(server.received("liveFollowList").get(0));
    }

    @Test
    public void officialGoodsForAVideo() {
        // Argument 1 puts the fragment in video mode, which sends is_video=1 and leaves the shop
        // goods out.
        View goods = host(new VideoGoodsSelectFragment(1));
        Backend.waitFor(() -> shows(goods, "纯棉短袖T恤"));
        assertEquals("1", server.received("liveOfficialGoodsList").get(0).fields.get("is_video"));
        assertTrue(!shows(goods, "手工牛轧糖"));
    }
}
