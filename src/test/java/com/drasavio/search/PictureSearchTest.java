/*
 * Drives the picture search page from the main page under Robolectric and checks the texts it
 * shows, the switch that turns the price-comparison float on and off, and the requests it sends to
 * the server. Each test gets the page through open, which waits for the cached CfgBean list, asks
 * PageManager to open the page and then starts the intent the main page fired. The float's state
 * lives in static fields of TBSearchImgUtil and in the overlay permission of ShadowSettings, so
 * resetFloat puts both back after each test. switchShowsOn reads the switch from the icon's
 * drawable, and floats reads the text views held by the window manager.
 */
package com.drasavio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonlib.act.tbsearchimg.TBSearchImgUtil;
import com.commonlib.entity.TBSearchImgEntity;
import com.commonlib.util.DataCacheUtils;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.activities.tbsearchimg.TBSearchImgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The picture search page: its settings cached at start, and the price-comparison float's switch. */
@RunWith(RobolectricTestRunner.class)
public class PictureSearchTest extends SearchPages {

    @After
    public void resetFloat() {
        // Turns the feature off so a float shown in one test is not still enabled in the next.
        TBSearchImgUtil.disable(RuntimeEnvironment.getApplication());
        // A url left over would let the next switch-on skip the tbSearchImgUrl request, as the
        // third click of the first test shows.
        TBSearchImgUtil.url = null;
        // Removes the overlay permission, so floatWaitsForTheOverlayPermission starts without it
        // unless a test grants it.
        ShadowSettings.setCanDrawOverlays(false);
    }

    /** The page opened from the main page, as the stored user of the index (-1: nobody). */
    private TBSearchImgActivity open(int user) throws Exception {
        HomeActivity home = home(user);
        // The page is opened only once the main page has cached the TBSearchImgEntity.CfgBean
        // list, the settings the page reads at start.
        Backend.waitFor(() -> DataCacheUtils.readCachedList(home, TBSearchImgEntity.CfgBean.class) != null);
        PageManager.openTbImageSearch(home);
        return follow(home);
    }

    private static boolean switchShowsOn(Activity page) {
        ImageView icon = page.findViewById(R.id.iv_switch);
        // The on or off state shows only as the switch image, so the test compares the resource id
        // the drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_on;
    }

    /** The texts of the views drawn over other apps. */
    private static List<String> floats() {
        List<String> texts = new ArrayList<>();
        // The shadow of the window manager lists every view added to it, and the float's views are
        // added there.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // Only text views count, so the list holds the float's texts and nothing else.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void filedUserTurnsTheFloatOnAndOff() throws Exception {
        // The permission is granted first, so the first click shows the float straight away
        // instead of sending the user to the overlay settings.
        ShadowSettings.setCanDrawOverlays(true);
        TBSearchImgActivity page = open(0);
        assertEquals("开启「拍照比价」比价浮窗", ((TextView) page.findViewById(R.id.tv_switch_title)).getText().toString());
        assertEquals("开启后，截图或拍下商品，即可一键搜同款比价。", ((TextView) page.findViewById(R.id.tv_search_tip)).getText().toString());
        assertEquals("拍照比价", ((TextView) page.findViewById(R.id.widget_title_text)).getText().toString());
        // Opening the page with the float off sends no filing check; the first check comes with
        // the click.
        assertTrue(server.received("checkBeian").isEmpty());

        page.findViewById(R.id.iv_switch).performClick();
        // The switch turns on only after the server has answered, so the test waits for it.
        Backend.waitFor(() -> switchShowsOn(page));
        assertEquals("1", server.received("checkBeian").get(0).fields.get("type"));
        // uid 10001 belongs to user index 0 in the server data.
        assertTrue(TBSearchImgUtil.url.endsWith("uid=10001"));
        assertTrue(TBSearchImgUtil.isFeatureEnabled(page));
        assertEquals(Arrays.asList("拍照比价"), floats());

        // Turning off needs no server answer, so the asserts that follow run without a wait.
        page.findViewById(R.id.iv_switch).performClick();
        assertFalse(switchShowsOn(page));
        assertFalse(TBSearchImgUtil.isFeatureEnabled(page));
        assertTrue(floats().isEmpty());

        // on again (the address is known now), then the page opened anew checks the filing again
        page.findViewById(R.id.iv_switch).performClick();
        // Still one request after the third click, because the address from the first click is
        // kept in TBSearchImgUtil.url.
        assertEquals(1, server.received("tbSearchImgUrl").size());
        PageManager.openTbImageSearch(page);
        TBSearchImgActivity again = follow(page);
        // The reopened page sends the second checkBeian request, and its switch shows on because
        // the feature is still enabled.
        Backend.waitFor(() -> server.received("checkBeian").size() == 2 && switchShowsOn(again));
        // Lets the remaining work of the check finish before the switch is read.
        Backend.settle();
        assertTrue(again.findViewById(R.id.iv_switch).isEnabled());

        // a filing check that fails leaves the switch usable too
        server.data().getJSONArray("users").getJSONObject(0).put("token", "expired");
        // The stored user keeps its old token while the server data now holds another, so the
        // third check fails.
        PageManager.openTbImageSearch(again);
        TBSearchImgActivity failed = follow(again);
        Backend.waitFor(() -> server.received("checkBeian").size() == 3);
        Backend.settle();
        assertTrue(failed.findViewById(R.id.iv_switch).isEnabled());
    }

    @Test
    public void switchNeedsLoginAndFiling() throws Exception {
        // -1 stores no user, so the click meets a logged-out state.
        TBSearchImgActivity page = open(-1);
        page.findViewById(R.id.iv_switch).performClick();
        assertEquals("com.drasavio.ui.user.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Closes the page and logs out before open stores the next user.
        destroyAll();

        // user 10003 is not filed
        TBSearchImgActivity unfiled = open(2);
        unfiled.findViewById(R.id.iv_switch).performClick();
        // For a user the server data does not mark as filed, the click ends in this toast and the
        // float address is never fetched.
        Backend.waitFor(() -> "请先完成淘宝授权".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.received("tbSearchImgUrl").isEmpty());
        assertFalse(switchShowsOn(unfiled));
    }

    @Test
    public void floatWaitsForTheOverlayPermission() throws Exception {
        // No overlay permission is granted here, since resetFloat removed it.
        TBSearchImgActivity page = open(0);
        page.findViewById(R.id.iv_switch).performClick();
        // A url means the address was fetched, and then the page asks for the overlay permission
        // through an activity started for a result.
        Backend.waitFor(() -> TBSearchImgUtil.url != null);
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // Without the permission the switch stays off.
        assertFalse(switchShowsOn(page));

        ShadowSettings.setCanDrawOverlays(true);
        // Grants the permission first, then returns the result as the system settings screen
        // would.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Advances the main looper by 500 ms so work queued after the result runs before the
        // asserts.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(switchShowsOn(page));
        assertTrue(TBSearchImgUtil.isFeatureEnabled(page));
    }
}
