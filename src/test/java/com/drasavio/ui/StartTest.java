/*
 * Checks the app's start sequence under Robolectric against the server from Backend.server().
 * launch() starts the app from its launcher intent, and startedBefore() sets up an earlier start:
 * it stores a version code and runs HomeActivity until the splash ads are cached. Each test then
 * reads which page AdActivity starts next through startedPage(). The countdown tests advance the
 * main looper clock one second at a time. Tests that need other server data edit server.data()
 * before calling startedBefore(), so the cached ads and config reflect the edit.
 */
package com.drasavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.UserManager;
import com.commonlib.util.DataCacheUtils;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.SplashADEntity;
import com.drasavio.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The start: first-run guide, splash ad, main page and the config it loads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Assigned in setUp before each test; tests shape replies by editing server.data() and count
     * requests with server.received(name).
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /**
     * Resolves the package's real launcher intent, so each caller also asserts that the manifest's
     * launcher entry is AdActivity; setup() runs create through resume, so any redirect decided at
     * start is already recorded on the shadow.
     */
    private static AdActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drasavio");
        assertEquals(AdActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, launcher).setup().get();
    }

    /** A start after the guide that reaches the main page, which caches the server's splash ads. */
    private static void startedBefore() {
        // 20 is the value the guide's last page stores (checked in
        // guideLastPageStoresVersionAndOpensMainPage), so a later AdActivity treats the start as
        // not the first and skips the guide.
        SPManager.getInstance().putInt("version_code", 20);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // HomeActivity's config request is answered off the main thread, so this polls until the
        // ad list is cached under "SplashADEntity"; only then does an AdActivity launched
        // afterwards have an ad to read.
        Backend.waitFor(() -> DataCacheUtils.readCache(RuntimeEnvironment.getApplication(), SplashADEntity.class, "SplashADEntity") != null);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this twice reads two
     * different starts; skipOpensMainPageAtOnceAndOnlyOnce relies on that to prove no second start
     * happened.
     */
    private static String startedPage(AdActivity ad) {
        Intent next = shadowOf(ad).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideThenSplashOnLaterStarts() {
        // A fresh install has no stored version code, so the first launch hands over to
        // GuidanceActivity and finishes itself; once 20 is stored, the second launch stays open to
        // show the splash.
        AdActivity first = launch();
        assertEquals(GuidanceActivity.class.getName(), startedPage(first));
        assertTrue(first.isFinishing());

        SPManager.getInstance().putInt("version_code", 20);
        AdActivity later = launch();
        assertFalse(later.isFinishing());
    }

    @Test
    public void guideLastPageStoresVersionAndOpensMainPage() {
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_introduce);
        // Three guide pages, indices 0 to 2; jumping to 2 without animation and idling the looper
        // lets the pager lay out the new page and the neighbour it keeps.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages 2 and 3 are attached now; only the last one reacts to a tap.
        View last = null;
        int plainPages = 0;
        // Pages are told apart by their listener rather than by child index, because ViewPager's
        // child order does not follow page order; exactly one attached child must lack a listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                last = page;
            } else {
                plainPages++;
            }
        }
        assertEquals(1, plainPages);

        // The tap on the last page stores version code 20, starts HomeActivity and finishes the
        // guide.
        last.performClick();
        assertEquals(20, SPManager.getInstance().getInt("version_code", 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A logged-in user is kept and taken to the main page the same way.
        UserEntity user = JSON.parseObject("{\"token\":\"t1\"}", UserEntity.class, Feature.SupportNonPublicField);
        // Feature.SupportNonPublicField lets fastjson fill the token field even when it has no
        // public setter.
        UserManager.getInstance().saveUser(user);
        GuidanceActivity again = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // Building pages straight from createPages with a single image makes page 0 also the last
        // page, so it gets the tap handler without paging through the guide.
        again.createPages(again, Arrays.asList(R.mipmap.guidance_01)).get(0).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void mainPageLoadsConfigAndCachesSplashAds() {
        // Edited before startedBefore() so HomeActivity loads the new name; the later asserts then
        // trace one config request into AppConfigManager and into one cached ad with interval 3
        // and route page "HomePage".
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").put("name", "测试商城");
        startedBefore();
        assertEquals("测试商城", AppConfigManager.getInstance().getAppcfg().getName());
        List<SplashADEntity> ads = DataCacheUtils.readCache(RuntimeEnvironment.getApplication(), SplashADEntity.class, "SplashADEntity");
        assertEquals(1, ads.size());
        assertEquals(3, ads.get(0).getNative_interval());
        assertEquals("HomePage", ads.get(0).getNative_extends().getPage());
        assertEquals(1, server.received("customAppcfg").size());
    }

    @Test
    public void countdownReachesMainPage() {
        startedBefore();
        AdActivity ad = launch();
        TextView count = ad.findViewById(R.id.tv_count);
        // The label stays empty until the first one-second tick. It then counts down 3, 2, 1,
        // matching the cached native_interval of 3. The main page is only started on the third
        // tick.
        assertEquals("", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 3", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", count.getText().toString());
        assertNull(startedPage(ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 1", count.getText().toString());
        Intent main = shadowOf(ad).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), main.getComponent().getClassName());
        // The countdown's own start clears the task, so the ad page is not left under the main
        // page.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void skipOpensMainPageAtOnceAndOnlyOnce() {
        startedBefore();
        AdActivity ad = launch();
        ad.findViewById(R.id.tv_count).performClick();
        assertEquals(HomeActivity.class.getName(), startedPage(ad));
        // Idling well past the three-second countdown proves that the skip cancelled the timer: no
        // second HomeActivity start is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(startedPage(ad));
    }

    @Test
    public void adTapOpensItsRouteThenMainPageOnReturn() {
        startedBefore();
        // Built directly, not through launch(), so the controller is kept to replay leaving and
        // returning to the page.
        ActivityController<AdActivity> controller =
                Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity ad = controller.get();
        ad.findViewById(R.id.iv_ad).performClick();
        Intent route = shadowOf(ad).getNextStartedActivity();
        // The ad's route page "HomePage" leads to HomeActivity but without
        // FLAG_ACTIVITY_CLEAR_TASK, and the idle that follows shows the countdown no longer fires.
        assertEquals(HomeActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(0, route.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(startedPage(ad));

        // Coming back to the ad page after its route is the point where the main page is opened,
        // this time clearing the task.
        controller.pause().stop().restart().start().resume();
        Intent main = shadowOf(ad).getNextStartedActivity();
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void adTapWithoutRouteIsIgnored() {
        // The first ad loses its route and gets a one-second interval, so the tap starts nothing
        // and the main page comes from the countdown after a single tick.
        JSONObject ad0 = server.data().getJSONObject("customAppcfg").getJSONArray("splash").getJSONObject(0);
        ad0.remove("native_extends");
        ad0.put("native_interval", 1);
        startedBefore();
        AdActivity ad = launch();
        ad.findViewById(R.id.iv_ad).performClick();
        assertNull(startedPage(ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), startedPage(ad));
    }

    @Test
    public void noCachedAdOpensMainPageAtOnce() {
        // With no splash entry in the config, AdActivity has no ad to show and starts HomeActivity
        // during setup.
        server.data().getJSONObject("customAppcfg").remove("splash");
        startedBefore();
        AdActivity ad = launch();
        assertEquals(HomeActivity.class.getName(), startedPage(ad));
    }
}
