/*
 * Starts the main page against the stub server and checks its home tab: the search header, the
 * category tabs, the config's modules, the goods list and its paging, the floating ad, the bottom
 * notice and the login bar. Each test edits the server's data first, starts the page through
 * home(), which waits for the first goods to show, and then inspects views or the requests the
 * server logged. Finder helpers such as homeTab, typePage and goods walk the fragment tree, texts
 * flattens visible text, opened reads the last started page and pull fakes a pull-to-refresh
 * gesture; several are reused by the other home tests.
 */
package com.drasavio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.newHomePage.ApiLinkH5HomeTabFrgment;
import com.drasavio.ui.newHomePage.HomeNewTypeFragment;
import com.drasavio.ui.newHomePage.HomePageNewFragment;
import com.drasavio.widget.MarqueeTextView;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab: header, category tabs, the config's modules, the goods lists, the floating ad and the notice. */
@RunWith(RobolectricTestRunner.class)
public class HomePageNewTest extends HomeTestBase {

    /** The main page once its home tab shows the goods of its first goods tab. */
    private HomeActivity home() {
        // Started through the base class so the page is closed after the test.
        HomeActivity home = start(HomeActivity.class, null);
        // goods(home) is null until the type page and its view exist, so the wait checks it before
        // counting rows.
        Backend.waitFor(() -> goods(home) != null && goods(home).getChildCount() > 0);
        return home;
    }

    static HomePageNewFragment homeTab(HomeActivity home) {
        // Assumes the home tab is the first fragment the activity's fragment manager holds.
        return (HomePageNewFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Returns the first child fragment of the given type in the fragment manager's order, or null
     * when there is none yet, so callers can poll it.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static HomeNewTypeFragment typePage(HomeActivity home) {
        return child(homeTab(home), HomeNewTypeFragment.class);
    }

    private static RecyclerView goods(HomeActivity home) {
        HomeNewTypeFragment type = typePage(home);
        // Null while the type page is not added or has no view yet, which lets the waits call it
        // from the page's first moments.
        return type == null || type.getView() == null ? null : type.getView().findViewById(R.id.recyclerView);
    }

    /** The texts shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void clickTab(SlidingTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the activity opened last (its class and extras). */
    static String opened(Activity from) {
        // Robolectric hands back started intents newest first and removes each one it returns;
        // intents with no component are skipped, so the result is the last page started
        // explicitly, as class name and extras, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName() + " " + next.getExtras();
    }

    /** Pulls the view down far enough to refresh. */
    static void pull(View view) {
        // Every event shares one timestamp; the finger goes down at y 10 and moves in 60 pixel
        // steps, fifteen moves, to y 900 before lifting there.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void login(StubServer server) {
        // Stores the server's first user as the logged-in user; SupportNonPublicField lets
        // fastjson fill the entity's non-public fields.
        UserManager.getInstance().saveUser(JSON.parseObject(server.data().getJSONArray("users").getString(0), UserEntity.class,
                Feature.SupportNonPublicField));
    }

    @Test
    public void homeTabShowsCategoriesModulesAndGoods() {
        HomeActivity home = home();
        View header = homeTab(home).getView();
        assertEquals("搜商品名称，领券再下单", ((TextView) header.findViewById(R.id.tv_head_search)).getText().toString());
        View type = typePage(home).getView();
        List<String> tabs = texts(type.findViewById(R.id.tablayout_psts));
        assertEquals(List.of("精选", "女装", "数码", "食品"), tabs);
        List<String> modules = texts(type.findViewById(R.id.empty_layout));
        // The module area also holds other texts, so only these two entries are required.
        assertTrue(modules.toString(), modules.containsAll(List.of("分类", "专题")));
        // the broadcast module scrolls the users' latest doings
        MarqueeTextView broadcast = type.findViewById(R.id.home_broadcast_text);
        Backend.waitFor(() -> broadcast.getText().toString().startsWith("小蓝 刚刚分享了商品"));
        assertEquals(List.of("今日推荐\n精选", "爆款\n热卖"), texts(type.findViewById(R.id.tablayout_bottom)));
        Backend.waitFor(() -> texts(goods(home)).contains("纯棉短袖T恤男夏季宽松百搭"));
        // At least one goods request asks for list type 1, and the categories are fetched only
        // once on start.
        assertTrue(server.received("commodityList").stream().anyMatch(call -> "1".equals(call.fields.get("type"))));
        assertEquals(1, server.received("commodityClassify").size());

        // The first goods row must open the details page with that goods' id in its extras.
        goods(home).getChildAt(0).performClick();
        String details = opened(home);
        assertTrue(details, details.startsWith("com.drasavio.ui.homePage.activity.CommodityDetailsActivity") && details.contains("commodity_id=20001"));
    }

    @Test
    public void searchBoxAndHeaderIconOpenTheirPages() {
        HomeActivity home = home();
        View header = homeTab(home).getView();
        header.findViewById(R.id.view_head_search_et).performClick();
        // Each opened call consumes the intent just started, so every click is checked against its
        // own page.
        assertTrue(opened(home).startsWith("com.drasavio.ui.homePage.activity.CommoditySearchResultActivity"));
        header.findViewById(R.id.iv_tb_img_search).performClick();
        assertTrue(opened(home).startsWith("com.drasavio.ui.activities.tbsearchimg.TBSearchImgActivity"));
        View left = header.findViewById(R.id.home_search_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertTrue(opened(home).startsWith("com.drasavio.ui.classify.HomeClassifyActivity"));
    }

    @Test
    public void themeAndCategoryTabsShowTheirPagesAndFirstTabReturns() {
        // Adding a theme before start makes the home tab's second child fragment an H5 page, as
        // checked next.
        server.data().getJSONObject("commodityClassify").getJSONArray("theme_list").add(JSON.parseObject(
                "{\"name\": \"9块9包邮\", \"url\": \"https://h5.stub.invalid/theme.html\"}"));
        HomeActivity home = home();
        assertTrue(homeTab(home).getChildFragmentManager().getFragments().get(1) instanceof ApiLinkH5HomeTabFrgment);
        View header = homeTab(home).getView();
        // The outer tabs' container is the tab layout's parent, whose visibility is what changes.
        View outerTabs = (View) header.findViewById(R.id.tab_layout).getParent();
        // Tapping the third inner tab moves the outer pager to its third page and shows the outer
        // tabs.
        clickTab(typePage(home).getView().findViewById(R.id.tablayout_psts), 2);
        assertEquals(View.VISIBLE, outerTabs.getVisibility());
        ViewGroup pager = header.findViewById(R.id.view_pager);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        View category = pager.getChildAt(0);
        // The pager's children need not follow page order, so the page is chosen by a sub-category
        // text it shows; the first child is only the default.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains("连衣裙")) {
                category = pager.getChildAt(i);
            }
        }
        assertEquals(List.of("全部", "连衣裙", "T恤"), texts(category));
        // Digs into the content to the second item of the first row, the entry after the all item,
        // whose tap opens the category page with id 11.
        View dress = ((ViewGroup) ((ViewGroup) ((ViewGroup) category.findViewById(R.id.home_type2_content)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        dress.performClick();
        String opened = opened(home);
        assertTrue(opened, opened.startsWith("com.drasavio.ui.classify.CommodityTypeActivity") && opened.contains("commodity_type_id=11"));

        // Tapping the outer first tab brings the pager back to page 0 and hides the outer tabs
        // again.
        clickTab(header.findViewById(R.id.tab_layout), 0);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        assertEquals(View.GONE, outerTabs.getVisibility());
    }

    @Test
    public void categoryTabsAreRecreatedWithTheirSubCategories() {
        // Built directly rather than through start so the test holds the controller and can call
        // recreate(), which destroys and rebuilds the page.
        ActivityController<HomeActivity> page = Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.waitFor(() -> goods(page.get()) != null && goods(page.get()).getChildCount() > 0);
        page.recreate();
        Backend.settle();
        // After the rebuild, the sub-categories must show again somewhere in the window.
        assertTrue(texts(page.get().getWindow().getDecorView()).containsAll(List.of("全部", "连衣裙", "T恤")));
    }

    @Test
    public void goodsListLoadsMoreUntilItsLastPage() {
        HomeActivity home = home();
        RecyclerView list = goods(home);
        // The first page holds ten goods; scrolling far past the end asks for the next page, which
        // brings the count to twelve.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The third goods request (index 2) is the load-more one and asks for page 2.
        assertEquals("2", server.received("commodityList").get(2).fields.get("page"));
        list.scrollBy(0, 100000);
        // A plain idle is used here because the check is that nothing more is asked for: three
        // goods requests in all means no page after the last.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.received("commodityList").size());
    }

    @Test
    public void floatAdFollowsTheConfig() {
        // Pointing the ad's target at the classify page lets the tap be checked against that
        // activity.
        server.data().getJSONObject("advertInfo").put("page", "ClassifyPage");
        HomeActivity home = home();
        View ad = typePage(home).getView().findViewById(R.id.iv_small_ad);
        Backend.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        assertTrue(opened(home).startsWith("com.drasavio.ui.classify.HomeClassifyActivity"));
    }

    @Test
    public void noFloatAdWhenTheConfigTurnsItOff() {
        // Turning the float advert type to 0 must hide the ad and skip its info request entirely.
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").put("float_advert_type", 0);
        HomeActivity home = home();
        assertEquals(View.GONE, typePage(home).getView().findViewById(R.id.iv_small_ad).getVisibility());
        assertTrue(server.received("getAdvertInfo").isEmpty());
    }

    @Test
    public void bottomNoticeShowsToUsersUntilClosed() {
        // The user is stored before start so the page comes up logged in.
        login(server);
        HomeActivity home = home();
        View page = homeTab(home).getView();
        View notice = page.findViewById(R.id.bottom_notice_layout);
        // Advances the main looper's clock by 500 ms so work it delays by up to that much runs
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertTrue(texts(notice).contains("新人专享：首单立减5元"));
        assertEquals(View.GONE, page.findViewById(R.id.view_to_login).getVisibility());
        page.findViewById(R.id.bottom_notice_close).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        // the same notice stays closed; a changed one shows again
        View again = homeTab(home()).getView().findViewById(R.id.bottom_notice_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second page's notice request must have been answered before the notice's update time
        // is changed.
        Backend.waitFor(() -> server.received("bottomNotice").size() == 2);
        Backend.settle();
        // Changing the update time makes the notice count as new, so a third page shows it even
        // though the earlier one was closed.
        server.data().getJSONObject("bottomNotice").getJSONObject("1").put("updatetime", "2026-02-01 10:00:00");
        View changed = homeTab(home()).getView().findViewById(R.id.bottom_notice_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> changed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.getVisibility());
    }

    @Test
    public void loggedOutUsersGetTheLoginBarAndNoNotice() {
        HomeActivity home = home();
        View page = homeTab(home).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View toLogin = page.findViewById(R.id.view_to_login);
        assertEquals(View.VISIBLE, toLogin.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bottom_notice_layout).getVisibility());
        // With no user stored, no notice request is made at all.
        assertTrue(server.received("bottomNotice").isEmpty());
        toLogin.performClick();
        assertTrue(opened(home).startsWith("com.drasavio.ui.user.LoginActivity"));
    }

    @Test
    public void pullDownReloadsTheConfigAndRebuildsTheModules() {
        HomeActivity home = home();
        // The third config module's first entry gets a new name, so a rebuild after the pull is
        // visible as that name.
        JSONObject eye = server.data().getJSONObject("customAppcfg").getJSONArray("index").getJSONObject(2);
        eye.getJSONArray("extend_data").getJSONObject(0).put("name", "新入口");
        View refresh = typePage(home).getView().findViewById(R.id.refreshLayout);
        pull(refresh);
        Backend.waitFor(() -> texts(typePage(home).getView().findViewById(R.id.empty_layout)).contains("新入口"));
        // One config request on start and one from the pull.
        assertEquals(2, server.received("customAppcfg").size());

        // a failed reload ends the refresh and keeps the modules
        server.data().remove("customAppcfg");
        pull(refresh);
        long failed = System.currentTimeMillis() + 500;
        // Waits both for the third config request and at least 500 ms of wall time so the failure
        // has been handled before the next pull.
        Backend.waitFor(() -> server.received("customAppcfg").size() == 3 && System.currentTimeMillis() > failed);
        Backend.settle();
        // A fourth request after another pull shows the failed refresh ended, and the modules
        // built from the second config are still shown.
        pull(refresh);
        Backend.waitFor(() -> server.received("customAppcfg").size() == 4);
        Backend.settle();
        assertTrue(texts(typePage(home).getView().findViewById(R.id.empty_layout)).contains("新入口"));
    }

    @Test
    public void categoriesComeFromTheCacheOnTheNextStart() {
        // The first start fetches the categories and caches them before the server's first
        // category is renamed.
        home();
        server.data().getJSONObject("commodityClassify").getJSONArray("list").getJSONObject(0).put("title", "男装");
        HomeActivity home = home();
        Backend.waitFor(() -> server.received("commodityClassify").size() == 2);
        Backend.settle();
        // The second start shows the cached names even after its own request is answered; index 1
        // is the first category after the fixed first tab.
        assertEquals("女装", texts(typePage(home).getView().findViewById(R.id.tablayout_psts)).get(1));
        home = home();
        // A third start shows the name the second start's reply put into the cache.
        assertEquals("男装", texts(typePage(home).getView().findViewById(R.id.tablayout_psts)).get(1));
    }
}
