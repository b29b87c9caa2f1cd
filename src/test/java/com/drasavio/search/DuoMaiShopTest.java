/*
 * Opens the DuoMai shop page through its CPS route and checks its 16-row list of letter headers
 * and shops, the side letter bar and the name filter. It extends SearchPages for home, follow and
 * server. touch taps the letter bar in a letter's band, and text reads a view in the row at a
 * position once that row exists.
 */
package com.drasavio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.widget.SlideBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.slide.DuoMaiShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The DuoMai shop list: letter headers, the side letter bar and the name filter. */
@RunWith(RobolectricTestRunner.class)
public class DuoMaiShopTest extends SearchPages {

    private DuoMaiShopActivity open(int user) throws Exception {
        HomeActivity home = home(user);
        PageManager.openCpsPage(home, "native", "DuoMaiShopPage", "", "多麦商城", "");
        DuoMaiShopActivity page = follow(home);
        // The list holds 16 rows, headers and shops together, once the single shop request is
        // handled.
        Backend.waitFor(() -> list(page).getAdapter().getItemCount() == 16);
        return page;
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.recyclerView);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Rows not yet laid out have no view holder, so the wait comes first.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void touch(SlideBar bar, String letter) {
        // The bar is split into 28 equal bands, one per character of the string. M is at index 13,
        // so y is 13.5 / 28 of the height, the middle of its band.
        float y = ("↑ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 28 * bar.getHeight();
        long now = SystemClock.uptimeMillis();
        // A down and then an up at x 5 make a tap; the idle lets the scroll it posts run.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void shopsListedByLetterAndFilteredByName() throws Exception {
        DuoMaiShopActivity page = open(0);
        assertEquals("多麦商城", ((TextView) page.findViewById(R.id.widget_title_text)).getText().toString());
        assertEquals(1, server.received("getDuoMaiShopList").size());
        RecyclerView list = list(page);
        assertEquals("D", text(list, 0, R.id.tv_letter));
        assertEquals("当当网", text(list, 1, R.id.tv_shop_name));
        // Header rows span 3 columns of the grid.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));

        EditText box = page.findViewById(R.id.etSearchTop);
        // The filter applies as the text changes: one header and one shop match, and the letter
        // bar hides while filtering.
        box.setText("旅行");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("携程旅行", text(list, 1, R.id.tv_shop_name));
        assertEquals(View.GONE, page.findViewById(R.id.llSlideBar).getVisibility());
        box.setText("无此店铺");
        assertEquals(View.VISIBLE, page.findViewById(R.id.flEmpty).getVisibility());
        // Clearing the box brings back all 16 rows and the letter bar and hides the empty view.
        page.findViewById(R.id.ivDelete).performClick();
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llSlideBar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.flEmpty).getVisibility());

        // a shop opens its page in the web page
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("https://www.dangdang.com/", web.getStringExtra("url"));
        // The header extra carries native_headershow set to 1.
        assertTrue(web.getStringExtra("header").contains("\"native_headershow\":\"1\""));
    }

    @Test
    public void letterBarScrollsToTheLettersHeader() throws Exception {
        DuoMaiShopActivity page = open(0);
        GridLayoutManager layout = (GridLayoutManager) list(page).getLayoutManager();
        touch(page.findViewById(R.id.slideBar), "M");
        // M scrolls its header, position 7, to the top; Q leaves the first visible row at 7, and ↑
        // returns to the top.
        assertEquals(7, layout.findFirstVisibleItemPosition());
        touch(page.findViewById(R.id.slideBar), "Q");
        assertEquals(7, layout.findFirstVisibleItemPosition());
        touch(page.findViewById(R.id.slideBar), "↑");
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }
}
