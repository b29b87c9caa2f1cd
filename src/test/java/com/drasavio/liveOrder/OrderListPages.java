package com.drasavio.liveOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.manager.AppConfigManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.HomeActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * Base of the order lists' tests: their pages opened by route from the main page (once the config came),
 * the page a pager shows, tabs, rows and load-more.
 */
abstract class OrderListPages extends Pages {

    /** Opens the route's page from the main page, as a menu entry does. */
    static <T extends Activity> T route(String page, String title, String extData) {
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The route is opened only after the config has arrived, as it would be from a menu entry.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        PageManager.openRoutePage(home, new RouteInfoBean("native", page, extData, title, null));
        return follow(home);
    }

    /** The view of the page that the pager with the id below the root shows. */
    static View shown(View root, int pagerId) {
        ViewPager pager = root.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The view of the order list shown: of the page's tab shown, its status tab shown. */
    static View orders(Activity page) {
        View root = page.getWindow().getDecorView();
        // The outer pager is named either view_pager or viewPager depending on the page. The
        // status pager inside it is viewPager in both cases.
        return shown(shown(root, root.findViewById(R.id.view_pager) != null ? R.id.view_pager : R.id.viewPager), R.id.viewPager);
    }

    /** Taps the tab of the tab layout with the id below the root. */
    static void tab(View root, int tabLayoutId, int index) {
        ((ViewGroup) ((ViewGroup) root.findViewById(tabLayoutId)).getChildAt(0)).getChildAt(index).performClick();
        // The condition always holds; the call is made only for the looping that waitFor does, so
        // the tab switch takes effect.
        Backend.waitFor(() -> true);
    }

    /** Waits until the list below the root shows the text. */
    static View row(View root, String text) {
        // The view is found again after the wait, because the condition can only say whether it
        // exists.
        Backend.waitFor(() -> find(root.findViewById(R.id.recyclerView), text) != null);
        return find(root.findViewById(R.id.recyclerView), text);
    }

    /** The rows that the list below the root shows. */
    static int rows(View root) {
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Runs the main looper for a while, for replies that may come. */
    static void pause() {
        // This uses the wall clock, so the wait lasts about 300 ms however the looper's clock
        // moves.
        long end = System.currentTimeMillis() + 300;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Whether the server received the call with each of the fields given (name, value, name, value ...). */
    boolean sent(String call, String... fields) {
        return server.received(call).stream().anyMatch(r -> {
            // Fields come as name and value pairs, and an odd count throws
            // ArrayIndexOutOfBoundsException. A field missing from a request reads as null, which
            // never matches. One matching request is enough.
            for (int i = 0; i < fields.length; i += 2) {
                if (!fields[i + 1].equals(r.fields.get(fields[i]))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Scrolls the list of the refresh layout to its end and swipes up, as a user asks for more. */
    static void loadMore(View refresh) {
        ((RecyclerView) refresh.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        // The scroll first puts the list at its last row. Then a drag upward from y 400 to 200 at
        // x 100 asks for more. All three events share one time.
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }
}
