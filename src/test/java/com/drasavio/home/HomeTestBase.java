/*
 * Gives the home tests a stub server taken before each test and a start helper that builds, shows
 * and records each page, so tearDown can close every page the test opened.
 */
package com.drasavio.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.drasavio.Backend;
import com.drasavio.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home tests' server and the pages they start, closed after each test. */
abstract class HomeTestBase {

    /**
     * Every controller start created, in start order; tests read it by index and tearDown closes
     * them all.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    StubServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : opened) {
            // Each page is paused, stopped and destroyed, then the main looper is idled so work
            // those steps posted runs before the next test.
            page.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends FragmentActivity> T start(Class<T> page, Intent intent) {
        // setup() carries the page through create, start and resume until it is visible, so its
        // views exist when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
