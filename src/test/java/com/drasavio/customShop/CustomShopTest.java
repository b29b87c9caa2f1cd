package com.drasavio.customShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.widget.TitleBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.liveOrder.Pages;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.classify.HomeClassifyActivity;
import com.drasavio.ui.customShop.CustomShopActivity;
import com.drasavio.ui.customShop.CustomShopCategoryActivity;
import com.drasavio.ui.slide.DuoMaiShopActivity;
import com.drasavio.widget.PuzzleBtView;
import com.drasavio.widget.menuGroupView.MenuGroupHorizontalView;
import com.drasavio.widget.menuGroupView.MenuGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The custom shop as a user reaches it: the main page's "专题" entry, here the custom page of the stores, and a
 * store there. The shop's home (modules from the shop config, then stores or goods), its categories, and a
 * category's goods in the sort tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomShopTest extends Pages {

    /** The shop page that a store of the custom page of stores opens, from the main page. */
    private CustomShopActivity shop() {
        server.data().getJSONObject("customAppcfg").getJSONArray("index").getJSONObject(2).getJSONArray("extend_data")
                .getJSONObject(1).put("ext_data", "9");
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The 专题 entry appears only after the main page's reply has been laid out, so this waits
        // before clicking.
        Backend.waitFor(() -> touchable(home, "专题") != null);
        touchable(home, "专题").performClick();
        Activity stores = follow(home);
        // The store list lives inside the fl_content container of the stores page.
        RecyclerView list = stores.findViewById(R.id.fl_content).findViewById(R.id.recyclerView);
        Backend.waitFor(() -> find(list, "自营食品馆") != null);
        find(list, "自营食品馆").performClick();
        // The store tap starts the shop page, and follow() builds it from that intent.
        return follow(stores);
    }

    private static View touchable(Activity page, String text) {
        // Searches only views that can take touches, returning the first one whose shown texts
        // include the text, even nested deep inside it.
        for (View view : page.getWindow().getDecorView().getTouchables()) {
            if (texts(view).contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The shop's home list. */
    private static RecyclerView featured(Activity shop) {
        return shop.findViewById(R.id.recycler_view);
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden TextView adds nothing, and shown text is gathered depth-first, so the list
        // follows on-screen order.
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
        // The view itself is checked first, then its children depth-first.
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
        // Throws when the call was never received.
        return received.get(received.size() - 1).fields;
    }

    /** Waits for the list to show the rows (a header row included when there is one). */
    private static void waitRows(RecyclerView list, int rows) {
        // The adapter stays null until the first reply is handled, and after a refused config it
        // stays null for good, so null has to be allowed here.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        frame();
    }

    private static String name(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        frame();
        // The holder exists only once the row is laid out, which is why the row is scrolled into
        // view first; id picks the text view inside the row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void moreGoods(int count) {
        JSONArray goods = server.data().getJSONArray("shopGoods");
        for (int i = 0; i < count; i++) {
            // Each added record takes the first record's fields, with goods_id G70, G71, … and
            // goods_name 新品0, 新品1, …; with count 8 the ids run from G70 to G77.
            goods.add(new JSONObject(goods.getJSONObject(0)).fluentPut("goods_id", "G7" + i).fluentPut("goods_name", "新品" + i));
        }
    }

    // ---- the shop's home ----

    @Test
    public void shopHomeBuildsItsModulesThenListsTheGoods() {
        CustomShopActivity shop = shop();
        RecyclerView list = featured(shop);
        waitRows(list, 1 + 4);
        // The shop page sends an empty shop_id when asking for its config.
        assertEquals("", last("shopCfg").get("shop_id"));
        assertEquals("1", last("homeGoods").get("page"));
        assertEquals("坚果礼盒", name(list, 1, R.id.tv_commodity_name));

        list.scrollToPosition(0);
        frame();
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(header.findViewById(R.id.home_header_type_ads).isShown());
        // six entries in two rows: the second row's first entry sits under the first's
        ViewGroup firstColumn = (ViewGroup) ((ViewGroup) first(header, MenuGroupHorizontalView.class).getChildAt(0)).getChildAt(0);
        // The top cells of the two rows stack in one column, so that column shows three texts in
        // order.
        assertEquals(List.of("零食", "天天低价", "家电"), texts(firstColumn));
        assertEquals(List.of("签到", "领券"), texts(first(header, MenuGroupView.class)));
        ViewGroup pictures = (ViewGroup) first(header, PuzzleBtView.class).getChildAt(0);
        // The picture module lays out two pictures.
        assertEquals(2, pictures.getChildCount());

        firstColumn.getChildAt(0).performClick();
        // An entry in a menu module opens the classify page, and a picture opens the DuoMai shop.
        assertEquals(HomeClassifyActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        pictures.getChildAt(0).performClick();
        assertEquals(DuoMaiShopActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeModuleListsTheStoresAndATapOnOneOpensItsShop() {
        // Extend type 1 on the fifth module makes the home list show stores instead of goods.
        server.data().getJSONArray("shopCfgs").getJSONObject(0).getJSONArray("index").getJSONObject(4).put("extend_type", "1");
        CustomShopActivity shop = shop();
        RecyclerView list = featured(shop);
        // Header plus the 2 stores; homeGoods is never asked for.
        waitRows(list, 1 + 2);
        // On the home page, the store list is asked for without a category_id.
        assertFalse(last("shopList").containsKey("category_id"));
        assertTrue(server.received("homeGoods").isEmpty());
        assertEquals("自营家居馆", name(list, 2, R.id.tv_shop_name));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A store row opens another custom shop page.
        assertEquals(CustomShopActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopHomeLoadsTheNextGoodsPageAndAPullReloadsTheConfig() {
        // 8 extra goods make 12: page 1 fills 10 rows and page 2 brings the last 2.
        moreGoods(8);
        CustomShopActivity shop = shop();
        RecyclerView list = featured(shop);
        waitRows(list, 1 + 10);
        list.scrollBy(0, 100_000);
        waitRows(list, 1 + 12);
        assertEquals("2", last("homeGoods").get("page"));
        // Loading the next page does not fetch the config again.
        assertEquals(1, server.received("shopCfg").size());
        list.scrollBy(0, 100_000);
        frame();
        // A third scroll to the end sends no request, because page 2 came back short.
        assertEquals(2, server.received("homeGoods").size());

        list.scrollToPosition(0);
        frame();
        View refresh = shop.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            // Pulls down from y 10 to 1200 at x 50, all events stamped with the same time, which
            // is enough to trigger the refresh.
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 50, touch[1], 0));
        }
        Backend.waitFor(() -> server.received("homeGoods").size() == 3);
        Backend.settle();
        assertEquals(2, server.received("shopCfg").size());
        // The refresh fetches the config again and asks for goods from page 1.
        assertEquals("1", last("homeGoods").get("page"));
    }

    @Test
    public void backToTopShowsAfterAScrollAndTakesTheListUp() {
        // 6 extra goods make 10 rows, enough to scroll the list.
        moreGoods(6);
        CustomShopActivity shop = shop();
        RecyclerView list = featured(shop);
        waitRows(list, 1 + 10);
        View top = shop.findViewById(R.id.cartImg);
        assertFalse(top.isShown());
        list.scrollBy(0, 100_000);
        frame();
        // The back-to-top button appears only once the list has scrolled.
        assertTrue(top.isShown());
        top.performClick();
        frame();
        assertFalse(top.isShown());
        // Its click takes the list back to the top, where it hides again.
        assertFalse(list.canScrollVertically(-1));
    }

    @Test
    public void aConfigWithoutModulesStillListsTheGoods() {
        // Without the index there are no modules, but the header row and the goods still show.
        server.data().getJSONArray("shopCfgs").getJSONObject(0).remove("index");
        RecyclerView list = featured(shop());
        waitRows(list, 1 + 4);
        assertEquals("坚果礼盒", name(list, 1, R.id.tv_commodity_name));
    }

    @Test
    public void aRefusedConfigShowsNoModulesAndAsksForNoList() {
        server.data().getJSONArray("shopCfgs").getJSONObject(0).put("id", "9");
        RecyclerView list = featured(shop());
        Backend.waitFor(() -> !server.received("shopCfg").isEmpty());
        Backend.settle();
        frame();
        // After the refusal the list gets no adapter, and goods are never asked for.
        assertNull(list.getAdapter());
        assertTrue(server.received("homeGoods").isEmpty());
    }

    // ---- the categories, and a category's goods ----

    /** The shop's categories tab, once it shows them. */
    private CustomShopActivity classify() {
        CustomShopActivity shop = shop();
        ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        // 收纳 shows up once the categories reply has been laid out.
        Backend.waitFor(() -> texts(shop.findViewById(R.id.home_classify_view)).contains("收纳"));
        return shop;
    }

    /** The goods page of the sub-category tapped on the categories tab. */
    private CustomShopCategoryActivity category(String name) {
        CustomShopActivity shop = classify();
        touchable(shop, name).performClick();
        return follow(shop);
    }

    @Test
    public void categoriesShowTheirSubCategoriesWhoseGoodsOpenTheShareLabelOnlyWithACommission() {
        // A commission of abc is not a number, so the second row must not show the share label.
        server.data().getJSONArray("shopGoods").getJSONObject(1).put("commission", "abc");
        CustomShopActivity shop = classify();
        // The categories request is sent without a type_id.
        assertFalse(last("collegeArticleList").containsKey("type_id"));
        assertTrue(texts(shop.findViewById(R.id.home_classify_view)).containsAll(List.of("食品", "家居", "零食", "茶饮")));

        touchable(shop, "零食").performClick();
        CustomShopCategoryActivity page = follow(shop);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        assertEquals("零食", ((TitleBar) page.findViewById(R.id.mytitlebar)).getTitleView().getText().toString());
        assertEquals("6011", last("shopList").get("category_id"));
        // The category page sends the sub-category's id and sort 5 until a filter is tapped.
        assertEquals("5", last("shopList").get("sort"));
        assertFalse(page.findViewById(R.id.menuGroupView).isShown());
        // The first row's shown texts, in order: name, price, crossed price, sales, share label.
        assertEquals(List.of("坚果礼盒", "69.00", "￥99.00", "已售320", "分享赚￥6.90"), texts(list.getChildAt(0)));
        assertFalse(list.getChildAt(1).findViewById(R.id.tv_commodity_brokerage).isShown());

        shop.findViewById(R.id.ivBack).performClick();
        // Back on the shop page finishes that page.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void sortTapsAskAgainFromPageOneAndTurnTheOrder() {
        CustomShopCategoryActivity page = category("零食");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        // Each entry gives the sort value sent, the first row's name and the sales indicator text;
        // a repeated tap on sales flips between 2 and 2d.
        String[][] taps = {{"2", "坚果礼盒", "▲"}, {"2d", "海苔脆片", "▼"}, {"2", "坚果礼盒", "▲"}};
        for (String[] tap : taps) {
            // Counted before the tap, so the wait needs both a new request and a changed first
            // row.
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
        // A price tap sends sort 3 and resets the sales indicator to both arrows.
        assertEquals("▲\n▼", ((TextView) page.findViewById(R.id.cddv_item_sales)).getText());
        page.findViewById(R.id.filter_item_zonghe).performClick();
        // The zonghe filter goes back to sort 5.
        Backend.waitFor(() -> "5".equals(last("shopList").get("sort")));
    }

    @Test
    public void aRefusalShowsNoCategories() {
        server.data().remove("shopCategories");
        CustomShopActivity shop = shop();
        Backend.waitFor(() -> !server.received("collegeArticleList").isEmpty());
        Backend.settle();
        frame();
        // After that refusal the categories view shows no text at all.
        assertEquals(List.of(), texts(shop.findViewById(R.id.home_classify_view)));
    }
}
