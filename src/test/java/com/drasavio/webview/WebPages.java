package com.drasavio.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.webview.widget.CommWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the main page, the pages it opens (destroyed after the test) and the web page's script. */
final class WebPages {

    /**
     * Every started page is kept here so that destroyAll can pause, stop and destroy them in the
     * order they were started.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The main page with the config loaded, as the first stored user when login is true. */
    HomeActivity home(StubServer server, boolean login) {
        if (login) {
            login(server);
        }
        HomeActivity home = start(HomeActivity.class, null);
        // Returns only after the app config has arrived, so bridge calls made later see a loaded
        // config.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        return home;
    }

    /** Logs the first stored user in. */
    static void login(StubServer server) {
        // Saved before the page starts, so the page is signed in when it is created. The server's
        // "users" array must hold at least one entry. SupportNonPublicField lets the parse fill
        // private fields.
        UserManager.getInstance().saveUser(JSON.parseObject(server.data().getJSONArray("users").getString(0), UserEntity.class,
                Feature.SupportNonPublicField));
    }

    /** Starts the page that the activity opened last. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity hands each started intent out once. If the activity started
        // nothing, the intent is null and this throws.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private <T extends Activity> T start(Class<T> page, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        // Runs the work that setup posted, so the page is settled when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    ActivityController<?> last() {
        // Throws when no page has been started.
        return opened.get(opened.size() - 1);
    }

    void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CommWebView web(Activity page) {
        return page.findViewById(R.id.webView);
    }

    /** The page's script calls the app's bridge method with the data; the answer goes to its function "cb". */
    static void call(CommWebView web, String method, Object data) throws Exception {
        // The bridge is called the way the page's script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Lets the reflective call through even when the bridge's class is not public.
        call.setAccessible(true);
        // The argument is JSON such as {"data":...,"callback":"cb"}.
        call.invoke(bridge, method, new JSONObject().fluentPut("data", data).fluentPut("callback", "cb").toJSONString());
        // Runs the posted answer, so lastScript can read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The script that the app ran in the page last. */
    static String lastScript(CommWebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }
}
