/*
 * Robolectric tests that open the home page's brand, ranking and time-limited-buy pages against
 * the StubServer from Backend.server(), and check what those pages show, which request fields they
 * send and which page a tap starts. setUp starts HomeActivity first. Every activity started
 * through start is kept in opened, so tearDown can take each one down. A page started by the code
 * under test is reached with next, which reads the intent Robolectric recorded and starts that
 * class with it. The view helpers walk the view tree recursively, and frame advances the main
 * looper so posted work runs before views are read.
 */
package com.drasavio.homeLists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.home.BandInfoEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.homePage.activity.CommodityDetailsActivity;
import com.drasavio.ui.webview.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The brands, the ranking and the time-limited buys, opened by their routes from the main page. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /**
     * Controllers of every activity started through start, in start order; tearDown walks all of
     * them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() {
        // Fetched before any page starts, so a test can change the stub data first (as the ads
        // test does) and later read the requests the server received.
        server = Backend.server();
        // The route and brand helpers open their pages from this activity, so it must already be
        // running.
        home = start(HomeActivity.class, null);
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy, so no activity outlives its test.
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> page, Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the returned page already has its views.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the page that the activity opened last. */
    private Activity next(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started page
        // can be followed only once; with nothing queued, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and started with that same
            // intent, so its extras reach the page.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class that can't be loaded becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Opens a route's page as a home module does. */
    private Activity route(String page) {
        // Opens the page from home with a null third argument; next then picks up the activity it
        // started.
        PageManager.openPage(home, page, null);
        return next(home);
    }

    private static void frame() {
        // Moves the main looper's clock on by 100 ms and runs the tasks due by then, so posted and
        // delayed UI work lands before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts shown under the view. */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        // Only shown TextViews count, and isShown also requires every ancestor to be visible;
        // buttons and edit texts are TextViews and count too.
        if (view.isShown() && view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition ends the walk at leaf views; texts come out
        // depth-first, a parent before its children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static List<String> texts(Activity page) {
        // A frame runs first, so the texts reflect the latest posted updates.
        frame();
        return texts(page.getWindow().getDecorView());
    }

    /** Taps the text view under the view that shows the text. */
    private static void tap(View view, String text) {
        // Every matching TextView is clicked, not just the first one, and hidden views are not
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void assertShows(List<String> shown, String... texts) {
        // The shown list is the failure message, so a failed check prints what was on screen;
        // order and repeats are ignored.
        assertTrue(shown.toString(), shown.containsAll(List.of(texts)));
    }

    private Map<String, String> last(String call) {
        List<StubServer.Received> received = server.received(call);
        // The fields of the newest request for the call; with no request yet, the index is -1 and
        // get throws.
        return received.get(received.size() - 1).fields;
    }

    /** The list of the pager's page at the position, once shown; pages is the manager of the pager's fragments. */
    private static RecyclerView list(Activity page, FragmentManager pages, int pagerId, int position) {
        ViewPager pager = page.findViewById(pagerId);
        // The wait ends once the pager has more pages than the position; for example, position 2
        // needs a count of at least 3.
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        frame();
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pagerId>:<itemId>", so
        // the lookup only works in the manager that owns the pager's fragments; requireView throws
        // if that fragment has no view yet.
        return pages.findFragmentByTag("android:switcher:" + pagerId + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(position))
                .requireView().findViewById(R.id.recyclerView);
    }

    /** The fragment manager of the pages of the fragment that the page hosts. */
    private static FragmentManager hosted(Activity page) {
        // Takes the first fragment the activity holds and returns its child manager, where a pager
        // inside that fragment keeps its pages.
        return ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    private static void waitRows(RecyclerView list, int count) {
        // The count must match exactly, so a list that loads more rows than expected keeps the
        // wait going.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        frame();
    }

    /** The row at the list's position, scrolled to. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only for laid-out positions; without the scroll and
        // frame, findViewHolderForAdapterPosition returns null for an off-screen row.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        // The frame after the click lets the row's click handling finish before the caller checks
        // its effect.
        row(list, position).performClick();
        frame();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The goods id of the goods page that the activity opened last. */
    private static String openedGoods(Activity from) {
        // Consumes the last started intent, fails unless it opens the goods details page, and
        // returns its commodity_id extra.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("commodity_id");
    }

    /** A brand's page, opened as the brand list does. */
    private Activity brand(String json) {
        // SupportNonPublicField lets fastjson fill the bean's non-public fields from the JSON, so
        // an entity is built as the brand list would pass it.
        PageManager.startBrandDetail(home, JSON.parseObject(json, BandInfoEntity.ListBean.class, Feature.SupportNonPublicField));
        return next(home);
    }

    @Test
    public void brandsPageOpensTheBrandListByCategoryAndABrand() {
        Activity brands = route("BrandGoodsPage");
        // The three category labels appear once the brand data has arrived.
        Backend.waitFor(() -> texts(brands).containsAll(List.of("全部分类", "优品服饰", "声乐数码")));
        // The newest superBrandInfo request so far sent an empty cate_id.
        assertEquals("", last("superBrandInfo").get("cate_id"));

        brands.findViewById(R.id.tv_more).performClick();
        Activity list = next(brands);
        // The brand list's pager sits directly in the activity, so the activity's own fragment
        // manager is passed, unlike the ranking page.
        RecyclerView clothes = list(list, ((FragmentActivity) list).getSupportFragmentManager(), R.id.viewPager, 0);
        Backend.waitFor(() -> texts(clothes).contains("优品服饰"));
        assertShows(texts(list), "品牌列表", "服饰", "数码");
        // Several superBrandInfo requests go out, so any one of them carrying cate_id "1" is
        // enough.
        assertTrue(server.received("superBrandInfo").stream().anyMatch(r -> "1".equals(r.fields.get("cate_id"))));

        tapRow(clothes, 0);
        Activity brand = next(list);
        Backend.waitFor(() -> texts(brand).contains("纯棉短袖T恤男夏季宽松百搭"));
        // Tapping the first row sends that brand's id b1 to superBrandDetail.
        assertEquals("b1", last("superBrandDetail").get("id"));
    }

    @Test
    public void brandPageShowsItsHeaderAndGoodsAndOpensTheShopAndAGoods() {
        // The first brand of the stub data, handed over as its JSON text.
        Activity brand = brand(server.data().getJSONArray("brands").getString(0));
        RecyclerView goods = brand.findViewById(R.id.recyclerView);
        waitRows(goods, 3);
        // The goods-images request must happen exactly once; settle then lets its reply finish
        // before goods_id is checked.
        Backend.waitFor(() -> server.received("getTaobaoGoodsImages").size() == 1);
        Backend.settle();
        assertEquals("20001", last("getTaobaoGoodsImages").get("goods_id"));
        assertShows(texts(brand), "品牌专区", "优品服饰", "展开全部", "加厚珊瑚绒毛毯午睡毯");

        TextView intro = brand.findViewById(R.id.tv_des);
        brand.findViewById(R.id.tv_more).performClick();
        // The toggle opens the intro to 100 lines and a second tap brings it back to 2.
        assertEquals(100, intro.getMaxLines());
        assertShows(texts(brand), "点击收缩");
        brand.findViewById(R.id.tv_more).performClick();
        assertEquals(2, intro.getMaxLines());

        // A one-element array because the lambda can't assign a local variable.
        Intent[] shop = new Intent[1];
        // The lambda clicks and then checks, so the shop button is tapped again on each try until
        // a page has been started.
        Backend.waitFor(() -> { // once the shop's link came
            brand.findViewById(R.id.tv_go_shop).performClick();
            return (shop[0] = shadowOf(brand).getNextStartedActivity()) != null;
        });
        assertEquals(WebPageActivity.class.getName(), shop[0].getComponent().getClassName());
        assertEquals("https://shop.example.com/s20001", shop[0].getStringExtra("url"));

        tapRow(goods, 2);
        // The row at position 2 opens the goods with id 20002.
        assertEquals("20002", openedGoods(brand));
    }

    @Test
    public void brandPageHidesTheToggleOfAShortIntroAndShowsTheServersError() {
        Activity brand = brand(server.data().getJSONArray("brands").getString(1));
        waitRows(brand.findViewById(R.id.recyclerView), 3);
        // The second brand's intro is short enough that the expand text is not shown.
        assertFalse(texts(brand).contains("展开全部"));

        // Id b9 has no record in the stub data, so the page shows the server's error message.
        Activity unknown = brand("{\"id\":\"b9\",\"fq_brand_name\":\"无此品牌\"}");
        Backend.waitFor(() -> texts(unknown).contains("no such record"));
    }

    @Test
    public void rankingShowsACategoryPerTabPagesOnItsRequestIdAndOpensAGoods() {
        Activity ranking = route("CrazyBuyPage");
        // The ranking pager lives inside a fragment, so the child manager from hosted is passed.
        RecyclerView all = list(ranking, hosted(ranking), R.id.viewPager, 0);
        waitRows(all, 11);
        assertShows(texts(ranking), "实时榜", "全天榜", "热推榜", "全部", "女装", "数码", "食品");
        // The first request for category "0" is picked, since later pages and other tabs send more
        // ranking requests.
        Map<String, String> first = server.received("getLocalRanking").stream().filter(r -> "0".equals(r.fields.get("cate_id")))
                .findFirst().get().fields;
        assertEquals("1", first.get("type"));
        // The first page sends an empty request_id.
        assertEquals("", first.get("request_id"));
        // The ranking page asks for ads with type 4.
        assertEquals("4", last("getAdList").get("type"));
        // Row 0 holds the ad, so goods rows start at 1.
        Backend.waitFor(() -> texts(row(all, 0)).contains("进口婴儿纸尿裤L码")); // an ad
        assertShows(texts(all), "TOP1 纯棉短袖T恤男夏季宽松百搭");

        // Scrolling far past the end loads the next page, which brings the list from 11 to 13
        // rows.
        all.scrollBy(0, 100_000);
        waitRows(all, 13);
        Map<String, String> second = last("getLocalRanking");
        assertEquals("2", second.get("page"));
        // The second page sends page 2 and a request_id starting with R instead of the empty one.
        assertTrue(second.get("request_id").startsWith("R"));

        // With 13 rows, position 12 is the last row.
        tapRow(all, 12);
        assertEquals("20012", openedGoods(ranking));

        // the category menu picks a tab
        ranking.findViewById(R.id.fl_classic).performClick();
        frame(); // ButterKnife's clicks wait for the looper
        // The category menu is a popup window, found as the newest one the application shadow
        // recorded.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu, "数码");
        // The tabs run in the order shown above, so the third label selects index 2.
        assertEquals(2, ((ViewPager) ranking.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void rankingAsksAdsForAllOnlyHotRankHasOnlyAllAndCategoriesAreCached() {
        // Removing the type-4 entry leaves the ranking page with no ads.
        server.data().getJSONObject("ads").remove("4");
        Activity ranking = route("CrazyBuyPage");
        RecyclerView all = list(ranking, hosted(ranking), R.id.viewPager, 0);
        waitRows(all, 11);
        Backend.waitFor(() -> server.received("getLocalRanking").size() == 2); // 全部 and 女装
        Backend.settle();
        // Only one ad request goes out, for the first tab.
        assertEquals(1, server.received("getAdList").size());
        Backend.waitFor(() -> !row(all, 0).findViewById(R.id.ll_head).isShown()); // no ads: no header

        // The classify request count is taken before switching the rank type.
        int classifies = server.received("commodityClassify").size();
        // The first child of the segment layout holds the tabs; index 2 is the third rank type,
        // which sends type 3.
        ViewGroup rankTypes = (ViewGroup) ((ViewGroup) ranking.findViewById(R.id.segmentTabLayout)).getChildAt(0);
        rankTypes.getChildAt(2).performClick();
        Backend.waitFor(() -> "3".equals(last("getLocalRanking").get("type")));
        assertFalse(ranking.findViewById(R.id.ll_tab_content).isShown());
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.viewPager)).getAdapter().getCount());
        // No new classify request is sent, so the categories are taken from the earlier reply.
        assertEquals(classifies, server.received("commodityClassify").size());
    }

    @Test
    public void timeLimitedBuysShowTheRoundsFromTheOneOnNowWithItsGoodsAndAds() {
        Activity buys = route("TimeLimitBuyPage");
        FragmentManager rounds = hosted(buys);
        // Four round requests come in before the counts are checked; settle lets their replies
        // finish.
        Backend.waitFor(() -> server.received("ddq").size() == 4);
        Backend.settle();
        // The first round request sends an empty ddq_time.
        assertEquals("", server.received("ddq").get(0).fields.get("ddq_time"));
        // Index 1 is the round on now, and the pager opens on it.
        RecyclerView now = list(buys, rounds, R.id.view_pager, 1);
        waitRows(now, 4);
        // Each round label pairs its start time with its state on a second line.
        assertShows(texts(buys), "10:00\n已开抢", "12:00\n抢购中", "20:00\n即将开抢");
        assertEquals(1, ((ViewPager) buys.findViewById(R.id.view_pager)).getCurrentItem());
        Backend.waitFor(() -> texts(row(now, 0)).contains("智能电饭煲4L家用多功能")); // an ad
        // Row 0 is the ad, so goods start at row 1.
        assertEquals("纯棉短袖T恤男夏季宽松百搭", text(now, 1, R.id.tv_commodity_name));
        assertEquals("新鲜红心猕猴桃5斤装", text(now, 2, R.id.tv_commodity_name));
        // The time-limited page asks for ads with type 3.
        assertEquals("3", last("getAdList").get("type"));

        tapRow(now, 1);
        assertEquals("20001", openedGoods(buys));
        buys.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the activity.
        assertTrue(buys.isFinishing());
    }

    @Test
    public void comingRoundsGoodsAreNotOpenedAndTheAdsReloadWhenTheCountdownEnds() {
        Activity buys = route("TimeLimitBuyPage");
        // Index 2 is the round not yet started.
        RecyclerView coming = list(buys, hosted(buys), R.id.view_pager, 2);
        waitRows(coming, 3);
        // A coming round's row shows its start time where other rows show sales.
        assertEquals("20:00 开抢", text(coming, 1, R.id.tv_commodity_sales));
        tapRow(coming, 1);
        assertEquals("抢购时间还未到哦", ShadowToast.getTextOfLatestToast());
        // The tap only shows the toast; no page is started, so the queue is empty.
        assertNull(shadowOf(buys).getNextStartedActivity());

        // The ad request count is taken before the countdown runs out.
        int ads = server.received("getAdList").size();
        // the countdown starts once the ads arrive
        Backend.waitFor(() -> ((TextView) buys.findViewById(R.id.tv_time_later)).getText().toString().endsWith("s后更新"));
        // Moving the clock 21 seconds runs the countdown past its end, which sends a new ad
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Backend.waitFor(() -> server.received("getAdList").size() > ads);
        Backend.settle();
    }
}
