/*
 * Shared setup and view helpers for the fans tests. home() writes the fans labels, contact and
 * profit switches and template colours into the server's custom config, logs in a stored user and
 * starts HomeActivity, waiting until the config has loaded. text and click idle the main looper so
 * replies and posted clicks are through before reading. names waits for a list to hold a given row
 * count before reading each row's nickname. find searches a view tree.
 */
package com.drasavio.fans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

/** The main page with the fans labels and switches in its config, a stored user logged in; finding and tapping views. */
final class Fans {

    private Fans() {
    }

    static HomeActivity home(StubServer server, int user) {
        // Written into the server's data before HomeActivity starts, so the config the home page
        // fetches already carries these values.
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").fluentPut("fans_one_diy", "直属粉丝")
                .fluentPut("fans_two_diy", "间推粉丝").fluentPut("fans_more_diy", "团队粉丝").fluentPut("team_contact_switch", "1")
                .fluentPut("team_fans_profit_on", 1).fluentPut("template_color_start", "#E8412C").fluentPut("template_color_end", "#F27A3C");
        // user is an index into the users array, not a user id.
        UserManager.getInstance().saveUser(JSON.parseObject(server.data().getJSONArray("users").getString(user), UserEntity.class,
                Feature.SupportNonPublicField));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        return home;
    }

    /** The text of the view; idles first so that replies and clicks are through. */
    static String text(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nicknames the list shows once it holds that many rows, in order. */
    static String names(RecyclerView list, int rows) {
        // Waits for both the row count and a bound first row, so a list still showing an earlier
        // result is not read.
        Backend.waitFor(() -> list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows
                && list.findViewHolderForAdapterPosition(0) != null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each is scrolled to and laid out before
            // reading.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.drasavio.R.id.fans_name);
            // Each name gets a trailing space, trimmed at the end; a row without a name view adds
            // nothing. Two rows give "小刚 小美".
            names.append(name == null ? "" : name.getText() + " ");
        }
        return names.toString().trim();
    }

    /** The first view under the root that matches. */
    static View find(View root, Predicate<View> match) {
        // Pre-order depth-first: the root is tested before its children, and children in order.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
