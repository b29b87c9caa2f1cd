package com.drasavio.customShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.CustomShopCategory;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.server.StubServer;
import com.drasavio.ui.classify.HomeClassifyActivity;
import com.drasavio.ui.customShop.fragment.CustomShopCategoryFragment;
import com.drasavio.ui.customShop.fragment.CustomShopClassifyFragment;
import com.drasavio.ui.customShop.fragment.CustomShopFeaturedFragment;
import com.drasavio.ui.slide.DuoMaiShopActivity;
import com.drasavio.widget.PuzzleBtView;
import com.drasavio.widget.menuGroupView.MenuGroupHorizontalView;
import com.drasavio.widget.menuGroupView.MenuGroupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The custom shop's pages: its home (modules from the shop config, then stores or goods), a category's goods
 * in the sort tapped, and the categories. No page of the first commit hosts these fragments (the shop's
 * openers in PageManager open nothing), so each test shows the fragment in a plain page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomShopTest {

    private StubServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    private <F extends Fragment> F show(F fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Map<String, String> last(String call) {
        List<StubServer.Received> received = server.received(call);
        return received.get(received.size() - 1).fields;
    }

    /** Waits for the list to show the rows (a header row included when there is one). */
    private static void waitRows(RecyclerView list, int rows) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        frame();
    }

    private static String name(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        frame();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void moreGoods(int count) {
        JSONArray goods = server.data().getJSONArray("shopGoods");
        for (int i = 0; i < count; i++) {
            goods.add(new JSONObject(goods.getJSONObject(0)).fluentPut("goods_id", "G7" + i).fluentPut("goods_name", "新品" + i));
        }
    }

    // ---- the shop's home ----

    @Test
    public void shopHomeBuildsItsModulesThenListsTheGoods() {
        View page = show(new CustomShopFeaturedFragment()).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitRows(list, 1 + 4);
        assertEquals("", last("shopCfg").get("shop_id"));
        assertEquals("1", last("homeGoods").get("page"));
        assertEquals("坚果礼盒", name(list, 1, R.id.tv_commodity_name));

        list.scrollToPosition(0);
        frame();
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(header.findViewById(R.id.home_header_type_ads).isShown());
        // six entries in two rows: the second row's first entry sits under the first's
        ViewGroup firstColumn = (ViewGroup) ((ViewGroup) first(header, MenuGroupHorizontalView.class).getChildAt(0)).getChildAt(0);
        assertEquals(List.of("零食", "天天低价", "家电"), texts(firstColumn));
        assertEquals(List.of("签到", "领券"), texts(first(header, MenuGroupView.class)));
        ViewGroup pictures = (ViewGroup) first(header, PuzzleBtView.class).getChildAt(0);
        assertEquals(2, pictures.getChildCount());

        firstColumn.getChildAt(0).performClick();
        assertEquals(HomeClassifyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        pictures.getChildAt(0).performClick();
        assertEquals(DuoMaiShopActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeModuleListsTheStoresAndATapOnOneOpensNothing() {
        server.data().getJSONArray("shopCfgs").getJSONObject(0).getJSONArray("index").getJSONObject(4).put("extend_type", "1");
        RecyclerView list = show(new CustomShopFeaturedFragment()).getView().findViewById(R.id.recycler_view);
        waitRows(list, 1 + 2);
        assertFalse(last("shopList").containsKey("category_id"));
        assertTrue(server.received("homeGoods").isEmpty());
        assertEquals("自营食品馆", name(list, 1, R.id.tv_shop_name));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void shopHomeLoadsTheNextGoodsPageAndAPullReloadsTheConfig() {
        moreGoods(8);
        View page = show(new CustomShopFeaturedFragment()).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitRows(list, 1 + 10);
        list.scrollBy(0, 100_000);
        waitRows(list, 1 + 12);
        assertEquals("2", last("homeGoods").get("page"));
        assertEquals(1, server.received("shopCfg").size());
        list.scrollBy(0, 100_000);
        frame();
        assertEquals(2, server.received("homeGoods").size());

        list.scrollToPosition(0);
        frame();
        View refresh = page.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 50, touch[1], 0));
        }
        Backend.waitFor(() -> server.received("homeGoods").size() == 3);
        Backend.settle();
        assertEquals(2, server.received("shopCfg").size());
        assertEquals("1", last("homeGoods").get("page"));
    }

    @Test
    public void backToTopShowsAfterAScrollAndTakesTheListUp() {
        moreGoods(6);
        View page = show(new CustomShopFeaturedFragment()).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitRows(list, 1 + 10);
        View top = page.findViewById(R.id.cartImg);
        assertFalse(top.isShown());
        list.scrollBy(0, 100_000);
        frame();
        assertTrue(top.isShown());
        top.performClick();
        frame();
        assertFalse(top.isShown());
        assertFalse(list.canScrollVertically(-1));
    }

    @Test
    public void aRefusedConfigShowsNoModulesAndAsksForNoList() {
        server.data().getJSONArray("shopCfgs").getJSONObject(0).put("id", "9");
        RecyclerView list = show(new CustomShopFeaturedFragment()).getView().findViewById(R.id.recycler_view);
        Backend.waitFor(() -> !server.received("shopCfg").isEmpty());
        Backend.settle();
        frame();
        assertNull(list.getAdapter());
        assertTrue(server.received("homeGoods").isEmpty());
    }

    // ---- a category's goods ----

    private CustomShopCategoryFragment category(String id) {
        ArrayList<CustomShopCategory.CategoryBean> subs = new ArrayList<>();
        if (id != null) {
            String food = server.data().getJSONObject("shopCategories").getJSONArray("list").getString(0);
            subs.addAll(JSON.parseObject(food, new TypeReference<List<CustomShopCategory.CategoryBean>>() {
            }, Feature.SupportNonPublicField));
        }
        return show(CustomShopCategoryFragment.newInstance(id, id == null ? null : subs));
    }

    @Test
    public void categoryShowsItsSubCategoriesAndItsGoods() {
        View page = category("6011").getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        assertEquals("6011", last("shopList").get("category_id"));
        assertEquals("5", last("shopList").get("sort"));
        assertEquals(List.of("零食", "茶饮"), texts(page.findViewById(R.id.menuGroupView)));
        assertEquals(List.of("坚果礼盒", "69.00", "￥99.00", "已售320", "分享赚￥6.90"), texts(list.getChildAt(0)));
    }

    @Test
    public void sortTapsAskAgainFromPageOneAndTurnTheOrder() {
        View page = category("6011").getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        String[][] taps = {{"2", "坚果礼盒", "▲"}, {"2d", "海苔脆片", "▼"}, {"2", "坚果礼盒", "▲"}};
        for (String[] tap : taps) {
            int asked = server.received("shopList").size();
            page.findViewById(R.id.ll_filter_item_sales).performClick();
            Backend.waitFor(() -> server.received("shopList").size() == asked + 1
                    && tap[1].equals(((MyShopItemEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getGoods_name()));
            assertEquals(tap[0], last("shopList").get("sort"));
            assertEquals("1", last("shopList").get("page"));
            assertEquals(tap[1], name(list, 0, R.id.tv_commodity_name));
            assertEquals(tap[2], ((TextView) page.findViewById(R.id.cddv_item_sales)).getText());
        }
        page.findViewById(R.id.ll_filter_item_price).performClick();
        Backend.waitFor(() -> "3".equals(last("shopList").get("sort")));
        frame();
        assertEquals("▲\n▼", ((TextView) page.findViewById(R.id.cddv_item_sales)).getText());
        page.findViewById(R.id.filter_item_zonghe).performClick();
        Backend.waitFor(() -> "5".equals(last("shopList").get("sort")));
    }

    @Test
    public void noCategoryHidesTheMenuAndListsAllGoodsTheShareLabelOnlyWithACommission() {
        server.data().getJSONArray("shopGoods").getJSONObject(0).put("commission", "abc");
        View page = category(null).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitRows(list, 4);
        assertEquals("", last("shopList").get("category_id"));
        assertFalse(page.findViewById(R.id.menuGroupView).isShown());
        list.scrollToPosition(0);
        frame();
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_commodity_brokerage).isShown());
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_commodity_brokerage).isShown());
    }

    // ---- the categories ----

    @Test
    public void classifyShowsTheCategoriesWithTheirSubCategoriesAndGoesBack() {
        View page = show(CustomShopClassifyFragment.newInstance(1)).getView();
        Backend.waitFor(() -> texts(page).contains("收纳"));
        assertFalse(last("collegeArticleList").containsKey("type_id"));
        assertTrue(texts(page).containsAll(List.of("食品", "家居", "零食", "茶饮")));
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void classifyLoadsOnlyAsPageOneAndARefusalShowsNoCategories() {
        View other = show(CustomShopClassifyFragment.newInstance(0)).getView();
        frame();
        assertFalse(other.findViewById(R.id.ivBack).isShown());
        assertTrue(server.received("collegeArticleList").isEmpty());

        server.data().remove("shopCategories");
        View page = show(CustomShopClassifyFragment.newInstance(1)).getView();
        Backend.waitFor(() -> !server.received("collegeArticleList").isEmpty());
        Backend.settle();
        frame();
        assertTrue(page.findViewById(R.id.ivBack).isShown());
        assertEquals(List.of(), texts(page.findViewById(R.id.home_classify_view)));
    }
}
