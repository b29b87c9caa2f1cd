/*
 * Drives the goods search page under Robolectric and checks what it sends to the server and what
 * it shows. searched filters the recorded commoditySearch requests by keyword and returns their
 * type fields in the order sent, so a count of 6 means one search for each tab. search fills the
 * box and fires the keyboard's search action; results reaches the list inside a tab's fragment
 * through the ViewPager's adapter; history reads the keywords saved with DataCacheUtils. Pages are
 * opened from the main page or started straight from an intent with extras.
 */
package com.drasavio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.util.DataCacheUtils;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.commodity.SearchHistoryBean;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.homePage.activity.CommoditySearchResultActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The search page: a result tab per enabled shop, suggestions under the box, the keyword history. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest extends SearchPages {

    /** The shop types of the goods searches sent with the keyword, in the order sent. */
    private List<String> searched(String keyword) {
        List<String> types = new ArrayList<>();
        // Requests for other keywords are skipped, so the searches sent on opening, with an empty
        // keyword, are counted apart from later ones.
        for (StubServer.Received r : server.received("commoditySearch")) {
            if (keyword.equals(r.fields.get("keyword"))) {
                types.add(r.fields.get("type"));
            }
        }
        return types;
    }

    private static void search(CommoditySearchResultActivity page, String keyword) {
        EditText box = page.findViewById(R.id.search_et);
        box.setText(keyword);
        // Runs the box's editor action as pressing search on the keyboard does, which is how a
        // keyword gets submitted.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView results(CommoditySearchResultActivity page, int tab) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.search_viewPager)).getAdapter();
        // The list sits inside the view of the tab's fragment, reached through the pager's
        // adapter.
        return adapter.getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    private static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // A list whose first row is not laid out yet gives null instead of throwing.
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static List<String> history(CommoditySearchResultActivity page) {
        List<String> keys = new ArrayList<>();
        // The beans come back in stored order, newest keyword first, as the history test shows.
        for (SearchHistoryBean bean : DataCacheUtils.getDataList(page, SearchHistoryBean.class)) {
            keys.add(bean.getKey());
        }
        return keys;
    }

    @Test
    public void searchBoxSearchesEveryShopTab() throws Exception {
        HomeActivity home = home(-1);
        PageManager.openSearchPage(home);
        CommoditySearchResultActivity page = follow(home);
        SlidingTabLayout tabs = page.findViewById(R.id.search_tab_type);
        // One tab for each enabled shop type, six in all.
        assertEquals(6, tabs.getTabCount());
        assertEquals("拼多多", tabs.getTitleView(2).getText().toString());
        assertEquals("搜商品名称，领券再下单", ((EditText) page.findViewById(R.id.search_et)).getHint().toString());
        // Opening with no keyword already sends six searches, one per tab, filling tab 0 with 5
        // goods and tab 2 with 2.
        Backend.waitFor(() -> searched("").size() == 6 && results(page, 0).getAdapter().getItemCount() == 5
                && results(page, 2).getAdapter().getItemCount() == 2);

        search(page, "纯棉");
        Backend.waitFor(() -> results(page, 0).getAdapter().getItemCount() == 1 && results(page, 2).getAdapter().getItemCount() == 1);
        assertEquals("洗脸巾一次性纯棉加厚6卷", firstTitle(results(page, 2)));
        // Compared as sets: each of the six types is searched once, whatever the order of sending.
        assertEquals(new HashSet<>(Arrays.asList("1", "3", "4", "9", "12", "11")), new HashSet<>(searched("纯棉")));
        assertEquals("纯棉短袖T恤男夏季宽松百搭", firstTitle(results(page, 0)));
        // Submitting a keyword also stores it in the history.
        assertEquals(Arrays.asList("纯棉"), history(page));

        page.findViewById(R.id.goto_change_viewStyle).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_change_viewStyle)).isChecked());
        // The style switch reaches every tab: even tab 5, not the one showing, now uses a
        // two-column grid.
        assertEquals(2, ((GridLayoutManager) results(page, 5).getLayoutManager()).getSpanCount());

        // logging in searches again
        EventBusManager.getInstance().post(new EventBusBean("login"));
        // The login event repeats the search in all six tabs, so the keyword now has 12 requests:
        // 6 before and 6 after.
        Backend.waitFor(() -> searched("纯棉").size() == 12);
    }

    @Test
    public void suggestionsUnderTheBoxSearchWhenTapped() throws Exception {
        HomeActivity home = home(-1);
        // Opening by the page name "SearchPage" gives the same search page.
        PageManager.openPage(home, "SearchPage", "");
        CommoditySearchResultActivity page = follow(home);
        EditText box = page.findViewById(R.id.search_et);
        RecyclerView suggestions = page.findViewById(R.id.keywords_recyclerView);
        box.setText("猕猴");
        // Typing alone, without submitting, asks the server for suggestions and shows the list.
        Backend.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("猕猴", server.received("searchKeys").get(0).fields.get("keyword"));
        assertEquals(11, suggestions.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_search_cancel).getVisibility());

        Backend.waitFor(() -> suggestions.findViewHolderForAdapterPosition(0) != null);
        // The row must be laid out before it can be tapped, hence the wait above.
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("新鲜红心猕猴桃5斤装", box.getText().toString());
        // Tapping a suggestion fills the box with it, hides the list and searches it in all six
        // tabs.
        assertEquals(View.GONE, suggestions.getVisibility());
        Backend.waitFor(() -> searched("新鲜红心猕猴桃5斤装").size() == 6);
        // Putting the suggestion into the box did not ask for suggestions a second time.
        assertEquals(1, server.received("searchKeys").size());

        // an emptied box asks for nothing
        box.setText("");
        Backend.waitFor(() -> true);
        // Clearing the box sends no suggestion request and leaves the list hidden.
        assertEquals(1, server.received("searchKeys").size());
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void keywordAndShopTypeComeFromTheIntent() {
        HomeActivity home = home(-1);
        CommoditySearchResultActivity page = start(CommoditySearchResultActivity.class,
                new Intent(home, CommoditySearchResultActivity.class).putExtra("keyWord", "毛毯").putExtra("tab_index", 9));
        // tab_index holds a shop type, not a position: type 9 maps to the tab at index 3.
        assertEquals(3, ((SlidingTabLayout) page.findViewById(R.id.search_tab_type)).getCurrentTab());
        assertEquals("毛毯", ((EditText) page.findViewById(R.id.search_et)).getText().toString());
        // A keyword from the intent enters the history at start, with no search action.
        assertEquals(Arrays.asList("毛毯"), history(page));
        Backend.waitFor(() -> searched("毛毯").size() == 6);

        // Tmall (2) has no tab of its own: the first tab shows
        CommoditySearchResultActivity tmall = start(CommoditySearchResultActivity.class,
                new Intent(home, CommoditySearchResultActivity.class).putExtra("tab_index", 2));
        assertEquals(0, ((SlidingTabLayout) tmall.findViewById(R.id.search_tab_type)).getCurrentTab());
    }

    @Test
    public void historyKeepsTheTenNewestKeywordsOnce() throws Exception {
        HomeActivity home = home(-1);
        PageManager.openSearchPage(home);
        CommoditySearchResultActivity page = follow(home);
        // Eleven keywords, k0 to k10, fill the ten-entry history and drop k0, the oldest.
        for (int i = 0; i <= 10; i++) {
            search(page, "k" + i);
        }
        search(page, "k3");
        // Repeating k3 moves it to the front instead of adding it twice, so the history reads k3,
        // k10 down to k4, then k2 and k1.
        assertEquals(Arrays.asList("k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2", "k1"), history(page));
    }

    @Test
    public void rewardKeywordSearchesNoGoods() throws Exception {
        // Set before the main page loads the config, so the search page sees this reward keyword.
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").put("reward_keyword", "领红包");
        HomeActivity home = home(-1);
        PageManager.openSearchPage(home);
        CommoditySearchResultActivity page = follow(home);
        search(page, "领红包");
        search(page, "毛毯");
        // Waiting for the later keyword's six searches leaves time for the reward keyword's
        // searches to appear, had any been sent.
        Backend.waitFor(() -> searched("毛毯").size() == 6);
        assertTrue(searched("领红包").isEmpty());
    }
}
