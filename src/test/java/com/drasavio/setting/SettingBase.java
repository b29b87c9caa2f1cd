package com.drasavio.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavio.R;
import com.drasavio.ui.HomeActivity;
import com.drasavio.user.SignInBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Base of the settings and invite tests: pages opened as the app opens them and closed after each test
 * (so their event subscriptions end), the settings rows and the dialogs the pages show.
 */
public abstract class SettingBase extends SignInBase {

    /**
     * Every page started through start(); JUnit makes a new instance per test, so this list holds
     * only the current test's pages.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void closePages() {
        for (ActivityController<?> page : pages) {
            // Destroying each page ends its event subscriptions before the next test posts events.
            page.pause().stop().destroy();
        }
    }

    /** The page that the opener opens from the main page. */
    protected <T extends Activity> T page(Consumer<HomeActivity> opener) {
        HomeActivity home = started();
        opener.accept(home);
        return next(home);
    }

    /** Starts the page that the activity opened last. */
    protected <T extends Activity> T next(Activity from) {
        // getNextStartedActivity consumes the intent it returns; if the activity started nothing
        // it returns null, and start then fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the page of the intent as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            ActivityController<?> page = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            pages.add(page);
            settle();
            return (T) page.get();
        } catch (ClassNotFoundException e) {
            // Turned into an AssertionError so callers need not declare the checked exception.
            throw new AssertionError(e);
        }
    }

    /** The text a settings row shows: what the page set, else its hint. */
    protected static String row(Activity page, int id) {
        TextView content = page.findViewById(id).findViewById(R.id.widget_item_content);
        // Empty text falls back to the hint; when both are missing the result is "".
        CharSequence shown = content.getText().length() > 0 ? content.getText() : content.getHint();
        return shown == null ? "" : shown.toString();
    }

    protected static Dialog dialog() {
        // The most recent dialog even if it has been dismissed, or null when none was shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button of the latest dialog. */
    protected static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    /** Types into the field of the latest edit dialog. */
    protected static void dialogType(String text) {
        ViewGroup body = dialog().findViewById(R.id.dialog_body);
        ((TextView) body.getChildAt(body.getChildCount() - 1)).setText(text);
    }
}
