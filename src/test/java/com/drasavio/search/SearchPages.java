package com.drasavio.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the search pages' tests: the server stand-in, the main page with its config loaded and the
 * pages it opens (destroyed after each test).
 */
abstract class SearchPages {

    /**
     * Controllers of every page this class started, kept so destroyAll can take each one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected StubServer server;

    @Before
    public void startServer() {
        server = Backend.server();
    }

    @After
    public void destroyPages() {
        destroyAll();
    }

    /** The main page once the config came, as the stored user of the index (-1: nobody) logged in. */
    HomeActivity home(int user) {
        // A negative index starts the page with no stored user; any other index picks that entry
        // of the server data's "users" array.
        if (user >= 0) {
            // SupportNonPublicField lets fastjson fill the entity's non-public fields as well.
            UserManager.getInstance().saveUser(JSON.parseObject(server.data().getJSONArray("users").getString(user), UserEntity.class,
                    Feature.SupportNonPublicField));
        }
        HomeActivity home = start(HomeActivity.class, null);
        // Returns only once the app config has arrived, so callers can rely on it being set.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        return home;
    }

    /** Starts the page that the activity opened last. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    <T extends Activity> T start(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        // Idling the main looper runs what setup posted before the page is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    void destroyAll() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy in lifecycle order; the logout after it leaves the next test
            // with no user.
            controller.pause().stop().destroy();
        }
        opened.clear();
        UserManager.getInstance().logout();
    }
}
