package com.drasavio.zongdai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the agent pages' tests: the server stand-in, the agent signed in, pages opened by their routes or
 * from other pages (destroyed after the test, so that no page stays on the event bus), what a view shows, taps.
 */
abstract class AgentPages {

    /**
     * Kept in start order, so that close() destroys every page, including those opened by follow.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected StubServer server;

    @Before
    public void startAsAgent() {
        server = Backend.server();
        login();
    }

    /** Signs in the agent of the stand-in's users (10001). */
    static void login() {
        // The user holds only a token. SupportNonPublicField lets the parse set private fields.
        UserManager.getInstance().saveUser(JSON.parseObject("{\"token\":\"token-10001\"}", UserEntity.class, Feature.SupportNonPublicField));
    }

    /** Opens the route's page from a page, as the mine tab's entries do. */
    <T extends Activity> T open(String route) {
        Activity from = start(Activity.class, null);
        // Opened from a blank page, with an empty third argument.
        PageManager.openPage(from, route, "");
        return follow(from);
    }

    /** Starts the page that the activity opened last. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from) {
        // Each started intent is handed out once. The intent is null, and this throws, when
        // nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // Turned into an assertion failure so that callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    <T extends Activity> T start(Class<T> page, Intent intent) {
        // setup creates, starts and resumes the page. Nothing is idled here, so callers wait with
        // waitShown or idle.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    ActivityController<?> last() {
        // Throws when no page has been started.
        return opened.get(opened.size() - 1);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Runs the work posted while destroying, before the next test starts.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view (the main looper runs after it, as ButterKnife's taps need). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The texts of the shown text views under the view, each followed by "|". */
    static String shown(View view) {
        // A hidden view adds nothing, not even for its children. Only the view's own visibility is
        // checked.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            // A group with the texts "A" and "B" gives "A|B|". An empty text view gives "|".
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Waits until the view shows the text. */
    static void waitShown(View view, String text) {
        try {
            // On timeout the failure is thrown again, with what the view showed instead.
            Backend.waitFor(() -> shown(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + shown(view));
        }
    }

    static String shownInDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, nothing is shown.
        return dialog == null ? "" : shown(dialog.getWindow().getDecorView());
    }

    /** Taps the shown text that holds exactly the text, under the view (its first parent that takes taps). */
    static void tap(View view, String text) {
        // The first match, in depth-first order.
        View found = find(view, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + shown(view));
        }
        // Climbs to the nearest parent that has a click listener. If none has one, the topmost
        // view is clicked.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        click(found);
    }

    /** The view of the page's fragment (a tab) that shows the text. */
    static View tabShowing(FragmentActivity page, String text) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and the first fragment that shows the text
            // wins.
            if (fragment.getView() != null && shown(fragment.getView()).contains(text)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shows \"" + text + "\"");
    }

    /** The chart's entries: "label=value" of a slice, "label=value" of a bar, each followed by "|". */
    static String chart(Chart<?> chart) {
        StringBuilder entries = new StringBuilder();
        // Reads only the first data set. Callers must wait until getData() is not null.
        for (Object e : chart.getData().getDataSets().get(0).getEntries()) {
            // A bar's label is its entry's data. For example, a bar labelled "女装" with height 3
            // gives "女装=3.0|".
            Object label = e instanceof PieEntry ? ((PieEntry) e).getLabel() : ((Entry) e).getData();
            entries.append(label).append('=').append(e instanceof PieEntry ? ((PieEntry) e).getValue() : ((Entry) e).getY()).append('|');
        }
        return entries.toString();
    }

    /** Taps the text in the dialog shown last. */
    static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws when no dialog has been shown.
        tap(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, unlike shown(), which callers search with contains.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
