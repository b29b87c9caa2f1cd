package com.drasavio.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.widget.TitleBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.classify.CommodityTypeActivity;
import com.drasavio.ui.classify.HomeClassifyActivity;
import com.drasavio.ui.classify.PlateCommodityTypeActivity;
import com.drasavio.ui.homePage.adapter.SearchResultCommodityAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The classify tab and page, a plate's goods page and a category's goods page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    /**
     * Set anew before each test; all request checks and data edits go through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Must run before any page is built, because it also drops the event bus and the late
        // replies that earlier tests left behind.
        server = Backend.server();
    }

    /** Lets the views lay out what arrived. */
    private static void frame() {
        // Advances the paused main looper by 100 ms and runs what falls due, so posted layout and
        // adapter updates land before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(View view) {
        view.performClick();
        frame();
    }

    /** The text view shown under the view that holds the text, or null. */
    private static TextView find(View view, String text) {
        // Only shown views count, so hidden text with the same words never matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // Walks depth-first in child order, so the first match in layout order wins; for a view
        // that is not a group, the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** Taps the entry that shows the text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the text to the first ancestor with a click listener. If the text is not
        // shown, find returns null and this throws, which fails the test.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a row that is not laid out, so callers scroll to the row first or
        // read only rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        return ((TextView) row(list, position).findViewById(R.id.tv_commodity_name)).getText().toString();
    }

    /** The fields of the last request of the call. */
    private Map<String, String> last(String call) {
        List<StubServer.Received> received = server.received(call);
        // Throws if the call was never received, since get(-1) is out of range.
        return received.get(received.size() - 1).fields;
    }

    /** Waits for the list to hold the count of rows, laid out. */
    private static void waitRows(RecyclerView list, int count) {
        // The adapter type is checked as well as the count, so a placeholder adapter shown before
        // the first reply can never satisfy the wait.
        Backend.waitFor(() -> list.getAdapter() instanceof SearchResultCommodityAdapter && list.getAdapter().getItemCount() == count);
        frame();
    }

    /** Scrolls the list to its end, as a user does for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // 100 000 px is far past the content, so this lands on the last row, as a user's fling to
        // the end does.
        list.scrollBy(0, 100_000);
        frame();
    }

    @Test
    public void classifyTabShowsTheMenuAndOpensAnItemsGoods() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every child of the tab bar is read as a TextView; the one labelled 分类 is clicked.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals("分类")) {
                click(tabs.getChildAt(i));
            }
        }
        RecyclerView left = home.findViewById(R.id.recycler_view_left);
        RecyclerView right = home.findViewById(R.id.recycler_view_right);
        Backend.waitFor(() -> right.getAdapter().getItemCount() == 6);
        frame();
        assertFalse(server.received("commodityClassify").isEmpty());
        assertTrue(shows(left, "女装") && shows(left, "数码") && shows(left, "食品"));
        assertTrue(shows(right, "连衣裙") && shows(right, "耳机"));

        // a tap on a group marks it and brings its header up
        click(row(left, 1));
        // The marked row is itself a TextView, and marking changes its text colour to
        // colorPrimary.
        TextView digital = (TextView) row(left, 1);
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimary), digital.getCurrentTextColor());

        click(row(right, 1));
        CommodityTypeActivity goods = Backend.follow(home);
        assertTrue(shows(goods.getWindow().getDecorView(), "连衣裙"));
        waitRows(goods.findViewById(R.id.myRecyclerView), 10);
        // The goods page sends the category id of the tapped item, 11, as cate_id.
        assertEquals("11", last("commodityClassifyCommodityList").get("cate_id"));
    }

    @Test
    public void classifyPageLoadsAtOnceAndItsBackActionCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This only starts an intent; follow() then builds the page from it, as the system would.
        PageManager.openClassifyPage(home);
        HomeClassifyActivity page = Backend.follow(home);
        RecyclerView right = page.findViewById(R.id.recycler_view_right);
        Backend.waitFor(() -> right.getAdapter().getItemCount() == 6);
        TitleBar title = page.findViewById(R.id.mytitlebar);
        assertEquals("分类", title.getTitleView().getText().toString());
        click(title.getBackView());
        // The back view finishes the page rather than opening another one.
        assertTrue(page.isFinishing());
    }

    /** The count of fragments that the page opened last holds once it is re-created, as after a rotation. */
    private static int fragmentsWhenRecreated(Activity from, Class<? extends FragmentActivity> page) {
        // Builds the page from the last started intent and settles its replies before recreate(),
        // so the count reflects only what re-creation adds to the fragment manager.
        ActivityController<? extends FragmentActivity> opened = Robolectric.buildActivity(page, shadowOf(from).getNextStartedActivity()).setup();
        Backend.settle();
        opened.recreate();
        Backend.settle();
        return opened.get().getSupportFragmentManager().getFragments().size();
    }

    @Test
    public void classifyAndPlatePagesKeepOneFragmentWhenRecreated() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PageManager.openClassifyPage(home);
        assertEquals(1, fragmentsWhenRecreated(home, HomeClassifyActivity.class));
        // Opens the plate page by route, with 7 as the plate id.
        PageManager.openRoutePage(home, new RouteInfoBean("native", "CommodityPlatePage", "7", "板块", null));
        assertEquals(1, fragmentsWhenRecreated(home, PlateCommodityTypeActivity.class));
    }

    private static PlateCommodityTypeActivity openPlate(Activity from, String plateId) {
        PageManager.openRoutePage(from, new RouteInfoBean("native", "CommodityPlatePage", plateId, "板块", null));
        return Backend.follow(from);
    }

    @Test
    public void plateRouteShowsThePlatePagesAndSortsItsGoodsAndOpensACategory() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PlateCommodityTypeActivity plate = openPlate(home, "7");
        RecyclerView list = plate.findViewById(R.id.myRecyclerView);
        waitRows(list, 10);
        View page = plate.getWindow().getDecorView();
        assertTrue(shows(page, "今日爆款") && shows(page, "T恤") && shows(page, "耳机"));
        assertEquals("无线蓝牙耳机入耳式降噪", name(list, 0));
        // The plate id from the route is sent as the id field.
        assertEquals("7", last("plateCommodityClassifyList").get("id"));

        scrollToEnd(list);
        // Scrolling to the end asks for page 2, which adds one row: 10 becomes 11.
        waitRows(list, 11);
        assertEquals("2", last("plateCommodityClassifyList").get("page"));

        // sales sorts descending first, then ascending
        click(plate.findViewById(R.id.filter_item_sales));
        Backend.waitFor(() -> "1".equals(last("plateCommodityClassifyList").get("sales_desc")));
        // A sort tap reloads from page 1, so the list drops back to 10 rows rather than growing.
        waitRows(list, 10);
        assertEquals("1", last("plateCommodityClassifyList").get("page"));
        assertEquals("洗脸巾一次性纯棉加厚6卷", name(list, 0));
        click(plate.findViewById(R.id.filter_item_sales));
        // A second tap on the same filter switches from sales_desc to sales_asc.
        Backend.waitFor(() -> "1".equals(last("plateCommodityClassifyList").get("sales_asc")));

        tap(page, "耳机");
        CommodityTypeActivity goods = Backend.follow(plate);
        RecyclerView inCategory = goods.findViewById(R.id.myRecyclerView);
        waitRows(inCategory, 2);
        Map<String, String> sent = last("plateCommodityClassifyList");
        assertEquals("7", sent.get("id"));
        // The category page opened from a plate still queries the plate call: it sends plate id 7
        // with the category's cate_id 21, and gets 2 rows back.
        assertEquals("21", sent.get("cate_id"));
        assertEquals("无线蓝牙耳机入耳式降噪", name(inCategory, 0));
    }

    @Test
    public void plateShowsTheServersErrorAndReloadsOnLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PlateCommodityTypeActivity plate = openPlate(home, "99");
        Backend.waitFor(() -> shows(plate.findViewById(R.id.pageLoading), "no such record"));

        // Renames the first plate to 99 so that the reload after the login event succeeds; the
        // page must then have asked twice and hidden its loading view.
        server.data().getJSONArray("plates").getJSONObject(0).put("id", "99");
        EventBusManager.getInstance().post(new EventBusBean("login"));
        RecyclerView list = plate.findViewById(R.id.myRecyclerView);
        waitRows(list, 10);
        assertEquals(2, server.received("plateCommodityClassifyList").size());
        assertFalse(plate.findViewById(R.id.pageLoading).isShown());
    }

    private static CommodityTypeActivity openCategory(String name, String id) {
        // Opens the category page directly, with the two extras it reads for its title and id.
        Intent intent = new Intent().putExtra("commodity_type_name", name).putExtra("commodity_type_id", id);
        return Robolectric.buildActivity(CommodityTypeActivity.class, intent).setup().get();
    }

    @Test
    public void categoryGoodsShowASkeletonThenPageOnTheSearchTillTheEnd() {
        RecyclerView list;
        synchronized (server) { // the stand-in answers once the test lets it
            list = openCategory("连衣裙", "11").findViewById(R.id.myRecyclerView);
            assertFalse(list.getAdapter() instanceof SearchResultCommodityAdapter);
        }
        waitRows(list, 10);
        Map<String, String> first = last("commodityClassifyCommodityList");
        // The first request carries "_" as request_id and asks for 10 goods.
        assertEquals("_", first.get("request_id"));
        assertEquals("10", first.get("size"));

        scrollToEnd(list);
        // Page 2 adds only 2 rows (10 becomes 12), and its request_id is no longer "_".
        waitRows(list, 12);
        Map<String, String> second = last("commodityClassifyCommodityList");
        assertEquals("2", second.get("page"));
        assertFalse("_".equals(second.get("request_id")));

        scrollToEnd(list);
        Backend.waitFor(() -> server.received("commodityClassifyCommodityList").size() == 3);
        Backend.settle();
        frame();
        // The third page is still requested, but its reply adds nothing: the count stays at 12,
        // which marks the end of the list.
        assertEquals("3", last("commodityClassifyCommodityList").get("page"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryGoodsSortByPriceToggleTheGridAndOpenTheGoodsPage() {
        CommodityTypeActivity goods = openCategory("连衣裙", "11");
        RecyclerView list = goods.findViewById(R.id.myRecyclerView);
        waitRows(list, 10);

        click(goods.findViewById(R.id.filter_item_price));
        Backend.waitFor(() -> "1".equals(last("commodityClassifyCommodityList").get("price_desc")));
        waitRows(list, 10);
        // The first tap sorts by price descending, the second ascending; each reload puts a
        // different first row on top.
        assertEquals("家用吸尘器大吸力手持", name(list, 0));
        click(goods.findViewById(R.id.filter_item_price));
        Backend.waitFor(() -> "1".equals(last("commodityClassifyCommodityList").get("price_asc")));
        waitRows(list, 10);
        assertEquals("洗脸巾一次性纯棉加厚6卷", name(list, 0));

        int listWidth = row(list, 0).getWidth();
        click(goods.findViewById(R.id.filter_item_change_viewStyle));
        assertTrue(((CheckBox) goods.findViewById(R.id.checkbox_change_viewStyle)).isChecked());
        // The grid toggle checks the checkbox, and rows become narrower than the width they had in
        // list mode.
        assertTrue(row(list, 0).getWidth() < listWidth);

        click(row(list, 0));
        Intent details = shadowOf(goods).getNextStartedActivity();
        assertEquals("com.drasavio.ui.homePage.activity.CommodityDetailsActivity", details.getComponent().getClassName());
        // A tap on a row opens the details page with the goods id of that row.
        assertEquals("20007", details.getStringExtra("commodity_id"));
    }

    @Test
    public void sortChosenWhileTheNextPageLoadsShowsOnlyTheSortedGoods() {
        CommodityTypeActivity goods = openCategory("连衣裙", "11");
        RecyclerView list = goods.findViewById(R.id.myRecyclerView);
        waitRows(list, 10);
        synchronized (server) { // the stand-in answers the next page once the sort is chosen
            scrollToEnd(list);
            Backend.waitFor(() -> server.received("commodityClassifyCommodityList").size() == 2);
            // The page-2 request is out but unanswered when the sort is chosen; once the lock is
            // released, its reply must not be appended to the sorted list.
            click(goods.findViewById(R.id.filter_item_price));
        }
        Backend.settle();
        frame();
        // Only the 10 sorted rows remain; the late page-2 rows would have made 12.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("家用吸尘器大吸力手持", name(list, 0));
    }

    @Test
    public void unknownCategoryPutsTheListBackWithNoGoods() {
        CommodityTypeActivity goods = openCategory("无", "99");
        RecyclerView list = goods.findViewById(R.id.myRecyclerView);
        Backend.waitFor(() -> list.getAdapter() instanceof SearchResultCommodityAdapter);
        // An unknown category still swaps in the search adapter, just with no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
