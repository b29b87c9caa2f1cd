/*
 * Checks the other home layouts against the stub server: the classic home page opened over the
 * main page, the custom feature pages reached by module or route, and the self store fragment in a
 * bare host. The main page is always started first and waited on until the app config is loaded;
 * follow then starts whatever page the main page asked for, with the same intent. Pages are read
 * through texts, opened and pull from the new home tests, and the server's logged requests show
 * what each page fetched and in what order. Tests run on a screen 1600dp high, so lists lay out
 * more rows for texts to read.
 */
package com.drasavio.home;

import static com.drasavio.home.HomePageNewTest.child;
import static com.drasavio.home.HomePageNewTest.opened;
import static com.drasavio.home.HomePageNewTest.pull;
import static com.drasavio.home.HomePageNewTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.commonlib.BaseApplication;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.util.DataCacheUtils;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.homePage.HomePageFragment;
import com.drasavio.ui.homePage.activity.DzHomeTypeActivity;
import com.drasavio.ui.homePage.activity.FeatureActivity;
import com.drasavio.ui.homePage.fragment.HomeTypeFragment;
import com.drasavio.ui.selfStore.HomeSelfStoreFragment;
import com.drasavio.ui.user.LoginActivity;
import com.umeng.umverify.UMVerifyHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The classic home page, the custom (feature) pages and the self store page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeVariantsTest extends HomeTestBase {

    /** The main page (which loads the app's config) and the page it opened. */
    private <T extends FragmentActivity> T follow(HomeActivity home) {
        // Skips intents with no component, newest first, so the first one naming a class is the
        // page just asked for.
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(page, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, null);
        // Pages opened from here depend on the app config, so start waits until it is loaded.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        return home;
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The classic home page, opened over the main page. */
    private DzHomeTypeActivity classicHome() {
        home();
        // The main page, always the first recorded, is paused before the classic page starts over
        // it.
        opened.get(0).pause();
        DzHomeTypeActivity page = start(DzHomeTypeActivity.class, null);
        // Waits until the classic page's first tab exists and shows its first goods.
        Backend.waitFor(() -> classicFirstTab(page) != null && texts(classicFirstTab(page).getView()).contains("纯棉短袖T恤男夏季宽松百搭"));
        return page;
    }

    private static HomeTypeFragment classicFirstTab(DzHomeTypeActivity page) {
        HomePageFragment home = (HomePageFragment) page.getSupportFragmentManager().findFragmentById(R.id.dz_home_type_container);
        // Null until the container holds the home fragment, so the wait can poll it.
        return home == null ? null : child(home, HomeTypeFragment.class);
    }

    @Test
    public void classicHomeShowsHeaderCategoryTabsModulesAndGoods() {
        DzHomeTypeActivity page = classicHome();
        View root = page.findViewById(R.id.dz_home_type_container);
        assertEquals("搜商品名称，领券再下单", texts(root.findViewById(R.id.tv_search_view)).get(0));
        assertEquals(List.of("精选", "女装", "数码", "食品"), texts(root.findViewById(R.id.bbsHomeTabType)));
        // With four tabs the show-all button stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.bbs_home_show_all_tab).getVisibility());
        // The category reply has also been cached, with its first category first.
        List<CommodityClassifyEntity> cached = DataCacheUtils.readCache(BaseApplication.getInstance(), CommodityClassifyEntity.class);
        assertEquals("女装", cached.get(0).getList().get(0).getTitle());

        List<String> firstTab = texts(classicFirstTab(page).getView());
        assertTrue(firstTab.toString(), firstTab.containsAll(List.of("分类", "专题", "纯棉短袖T恤男夏季宽松百搭")));
        root.findViewById(R.id.ll_goto_search).performClick();
        assertTrue(opened(page).startsWith("com.drasavio.ui.homePage.activity.CommoditySearchResultActivity"));
        View left = root.findViewById(R.id.home_search_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertTrue(opened(page).startsWith("com.drasavio.ui.classify.HomeClassifyActivity"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The login bar shows for the logged-out user after the clock moves on.
        root.findViewById(R.id.view_to_login).performClick();
        assertTrue(opened(page).startsWith("com.drasavio.ui.user.LoginActivity"));
    }

    @Test
    public void classicFirstTabPullReloadsTheConfig() {
        DzHomeTypeActivity page = classicHome();
        server.data().getJSONObject("customAppcfg").getJSONArray("index").getJSONObject(2)
                .getJSONArray("extend_data").getJSONObject(0).put("name", "新入口");
        pull(classicFirstTab(page).getView());
        Backend.waitFor(() -> texts(classicFirstTab(page).getView()).contains("新入口"));
        // One config request from starting the main page and one from the pull.
        assertEquals(2, server.received("customAppcfg").size());
    }

    @Test
    public void classicHomeWithMoreThanSixTabsOffersTheFullCategoryPage() {
        JSONObject classify = server.data().getJSONObject("commodityClassify");
        // One theme and two categories make seven tabs, the theme placed after the fixed first tab
        // and before the categories.
        classify.getJSONArray("theme_list").add(new JSONObject().fluentPut("name", "活动").fluentPut("url", "https://h5.stub.invalid/theme"));
        classify.getJSONArray("list").add(new JSONObject().fluentPut("id", "4").fluentPut("title", "家居"));
        classify.getJSONArray("list").add(new JSONObject().fluentPut("id", "5").fluentPut("title", "美妆"));
        DzHomeTypeActivity page = classicHome();
        View root = page.findViewById(R.id.dz_home_type_container);
        assertEquals(List.of("精选", "活动", "女装", "数码", "食品", "家居", "美妆"), texts(root.findViewById(R.id.bbsHomeTabType)));
        // Past six tabs the show-all button appears, and it opens the classify page.
        assertEquals(View.VISIBLE, root.findViewById(R.id.bbs_home_show_all_tab).getVisibility());
        root.findViewById(R.id.bbs_home_show_all_tab_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened(page).startsWith("com.drasavio.ui.classify.HomeClassifyActivity"));
    }

    @Test
    public void classicHomeShowsTheBottomNoticeToUsersUntilClosed() {
        // The user is stored before the classic page starts, so the page comes up logged in.
        HomePageNewTest.login(server);
        View root = classicHome().findViewById(R.id.dz_home_type_container);
        View notice = root.findViewById(R.id.bottom_notice_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertTrue(texts(notice).contains("新人专享：首单立减5元"));
        assertEquals(View.GONE, root.findViewById(R.id.view_to_login).getVisibility());
        root.findViewById(R.id.bottom_notice_close).performClick();
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void classicHomeTabsComeFromTheCacheWhileTheReplyRefreshesIt() {
        classicHome();
        server.data().getJSONObject("commodityClassify").getJSONArray("list").getJSONObject(0).put("title", "男装");
        // A second classic page is started after the server's first category is renamed.
        DzHomeTypeActivity page = start(DzHomeTypeActivity.class, null);
        // The third category request is the new page's: the main page and the first classic page
        // made the other two.
        Backend.waitFor(() -> server.received("commodityClassify").size() == 3);
        Backend.settle();
        // The tab still shows the cached name; only the cache takes the new one.
        assertEquals("女装", texts(page.findViewById(R.id.bbsHomeTabType)).get(1));
        Backend.waitFor(() -> "男装".equals(DataCacheUtils.readCache(BaseApplication.getInstance(),
                CommodityClassifyEntity.class).get(0).getList().get(0).getTitle()));
    }

    /** Taps the view showing the text, or the nearest parent that takes taps. */
    private static void click(View root, String text) {
        // Takes the first touchable view in traversal order whose texts include the text and taps
        // it; when none does, the test fails.
        for (View view : root.getTouchables()) {
            if (texts(view).contains(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void openRoute(HomeActivity home, String page, String id) {
        // Opens a native route for the named page with the given id.
        PageManager.openRoute(home, new RouteInfoBean("native", page, id, "", null));
    }

    @Test
    public void featurePageShowsItsModulesAndGoods() {
        HomeActivity home = home();
        Backend.waitFor(() -> HomePageNewTest.typePage(home) != null && texts(HomePageNewTest.typePage(home).getView()).contains("专题"));
        click(HomePageNewTest.typePage(home).getView().findViewById(R.id.empty_layout), "专题");
        FeatureActivity feature = follow(home);
        RecyclerView list = list(feature.findViewById(R.id.fl_content));
        Backend.waitFor(() -> texts(list).contains("纯棉短袖T恤男夏季宽松百搭") && texts(list).contains("纯棉短袖T恤"));
        // The second config request is the feature page's and asks for id 7.
        assertEquals("7", server.received("customAppcfg").get(1).fields.get("id"));
        assertEquals("专题", texts(feature.findViewById(R.id.mytitlebar)).get(0));
        assertTrue(texts(list).contains("分类"));
        // The feature page asks for goods 20 at a time.
        assertTrue(server.received("commodityList").stream().anyMatch(r -> "20".equals(r.fields.get("size"))));

        View goods = null;
        // Keeps the last row showing the goods title, then taps it to open that goods.
        for (int i = 0; i < list.getChildCount(); i++) {
            goods = texts(list.getChildAt(i)).contains("纯棉短袖T恤男夏季宽松百搭") ? list.getChildAt(i) : goods;
        }
        goods.performClick();
        assertTrue(opened(feature).contains("commodity_id=20001"));

        // a pull reloads the page; so does a login
        pull((View) list.getParent());
        Backend.waitFor(() -> server.received("customAppcfg").size() == 3);
        Backend.settle();
        EventBus.getDefault().post(new EventBusBean("login"));
        Backend.waitFor(() -> server.received("customAppcfg").size() == 4);
        Backend.settle();
    }

    @Test
    public void featureGoodsLoadTheNextPageAtTheEnd() {
        JSONArray ids = server.data().getJSONArray("goodsPages").getJSONObject(0).getJSONArray("goods");
        // Copied before appending, so the list is doubled from a snapshot of its own items.
        ids.addAll(new ArrayList<>(ids));
        HomeActivity home = home();
        openRoute(home, "FeaturePage", "7");
        FeatureActivity feature = follow(home);
        RecyclerView list = list(feature.findViewById(R.id.fl_content));
        Backend.waitFor(() -> texts(list).contains("纯棉短袖T恤男夏季宽松百搭"));
        // The first page's count is kept so the growth after scrolling to the end can be checked.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        // the second page's 4 goods under the page's picture again
        Backend.waitFor(() -> list.getAdapter().getItemCount() == firstPage + 5);
        assertTrue(server.received("commodityList").stream().anyMatch(call -> "2".equals(call.fields.get("page"))));

        // a login from the page lists the goods again from the first page
        UMVerifyHelper.testToken = "carrier-13800000002";
        PageManager.openLogin(feature);
        LoginActivity login = Backend.follow(feature);
        // The agreement check is tapped before switching login type, each tap followed by a
        // settle.
        for (int id : new int[]{R.id.ll_check, R.id.change_login_type}) {
            login.findViewById(id).performClick();
            Backend.settle();
        }
        UMVerifyHelper.testToken = null;
        List<StubServer.Received> lists = server.received("commodityList");
        // The last goods request after the login asks for page 1 again.
        assertEquals("1", lists.get(lists.size() - 1).fields.get("page"));
    }

    @Test
    public void shopPagesListTheShopsGoodsOrStores() {
        HomeActivity home = home();
        openRoute(home, "FeaturePage", "8");
        // Route id 8 opens a page listing the shop's goods; its title bar is found two levels
        // above the list.
        RecyclerView goods = list(follow(home).findViewById(R.id.fl_content));
        Backend.waitFor(() -> texts(goods).contains("坚果礼盒"));
        assertEquals("自营好物", texts(((View) goods.getParent().getParent()).findViewById(R.id.mytitlebar)).get(0));

        openRoute(home, "FeaturePage", "9");
        // Route id 9 opens a page listing stores; follow each time starts the page the route just
        // opened.
        RecyclerView stores = list(follow(home).findViewById(R.id.fl_content));
        Backend.waitFor(() -> texts(stores).contains("自营食品馆"));
    }

    @Test
    public void selfStoreShowsItsTestButton() {
        FragmentActivity host = start(FragmentActivity.class, null);
        // commitNow adds the fragment at once, so its button can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeSelfStoreFragment()).commitNow();
        View button = host.findViewById(R.id.two_test);
        assertEquals("测试页", texts(button).get(0));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the test button must start no page from the host.
        assertNull(opened(host));
    }
}
