package com.drasavio.liveOrder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.server.StubServer;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ordering tests: the server stand-in with user 10001 logged in, the pages the app opens
 * (closed after each test, so their event subscriptions end), taps and finding views by their text.
 */
public abstract class Pages {

    /**
     * Static, so the static start helpers can record every page they build. It is emptied after
     * each test.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    protected StubServer server;

    @Before
    public void logIn() {
        server = Backend.server();
        login(server, "10001");
    }

    @After
    public void closeAll() {
        // Runs work posted during the test while its pages are still alive, before they are torn
        // down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> page : OPEN) {
            // Pages go through pause, stop and destroy in lifecycle order.
            page.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Logs in the stored user as the login page does. */
    protected static void login(StubServer server, String userId) {
        // Goes through JSON with SupportNonPublicField, so fastjson fills UserEntity fields that
        // have no public setter.
        String user = StubServer.byId(server.data().getJSONArray("users"), userId).toJSONString();
        UserManager.getInstance().saveUser(JSON.parseObject(user, UserEntity.class, Feature.SupportNonPublicField));
    }

    /** Starts the page as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // setup() takes the page through create, start and resume, so it is ready for taps
            // when returned.
            ActivityController<?> page = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            OPEN.add(page);
            return (T) page.get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that does not exist fails the test instead of being
            // skipped.
            throw new AssertionError(e);
        }
    }

    /** Starts the page the app opened last from outside a page. */
    protected static <T extends Activity> T started() {
        // PageManager calls given the application context record their intent on the application,
        // not on an activity.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the page the activity opened last. */
    protected static <T extends Activity> T follow(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the view; then runs the main looper, where ButterKnife takes taps again after one. */
    protected static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing the text, below the root (a list is laid out first), or null. */
    protected static View find(View root, String text) {
        if (root instanceof RecyclerView) {
            // A RecyclerView has no child views until it is measured and laid out. 1080x1920 is a
            // phone-sized screen, so the first rows are bound.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Only a whole, exact match counts. The search is depth-first and returns the first match
        // in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
