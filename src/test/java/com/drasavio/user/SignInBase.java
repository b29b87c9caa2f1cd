package com.drasavio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.NetManager;
import com.drasavio.Backend;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.umverify.UMVerifyHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Shared set-up of the sign-in tests: the server stand-in, the main page that loads the app config,
 * the app's events as they are posted, and the Umeng stand-ins' test hooks reset after each test.
 */
public abstract class SignInBase {

    protected StubServer server;
    /**
     * Types of the EventBusBeans posted during the test, added by onEvent.
     */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance per test, and an instance left registered would keep
        // collecting events.
        EventBus.getDefault().unregister(this);
        // These static hooks outlive the test, so a token or account set in one test would reach
        // the next.
        UMVerifyHelper.testToken = null;
        UMShareAPI.testWechatAccount = null;
    }

    @Subscribe
    public void onEvent(EventBusBean event) {
        events.add(event.getType());
    }

    /** The main page as the program starts it, once the config it loads has come. */
    protected HomeActivity started() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() can return before the config request is answered. Pages read the config, so wait
        // for it.
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        return home;
    }

    /** The page that the opener opens from the main page. */
    protected <T extends Activity> T open(Consumer<HomeActivity> opener) {
        HomeActivity home = started();
        opener.accept(home);
        return Backend.follow(home);
    }

    /** Sets an app config value, as the server gives it at the next start. */
    protected void config(String key, Object value) {
        // This changes the server's data, not the app's. It is seen only when a page loads the
        // config again, as started() does.
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").put(key, value);
    }

    /** The stored user logged in. */
    protected void loggedIn(String id) {
        String json = StubServer.byId(server.data().getJSONArray("users"), id).toJSONString();
        // SupportNonPublicField lets fastjson fill UserEntity's non-public fields from the stored
        // JSON.
        UserManager.getInstance().saveUser(JSON.parseObject(json, UserEntity.class, Feature.SupportNonPublicField));
    }

    /** The code the server last sent to the phone for the purpose. */
    protected String issued(String type, String mobile) {
        // The key is "<type>:<mobile>", e.g. "mobilelogin:13800000001". The result is null if no
        // code was sent for that pair.
        return server.data().getJSONObject("smsCodes").getString(type + ":" + mobile);
    }

    /** The page registered the phone (type 1 one-click, 0 by SMS code), logged its new user in and closed. */
    protected void assertRegistered(Activity page, String type, String mobile) {
        // Only the first register request is checked.
        StubServer.Received register = server.received("register").get(0);
        assertEquals(type, register.fields.get("type"));
        assertEquals(mobile, register.fields.get("mobile"));
        assertEquals(mobile, UserManager.getInstance().getUserInfo().getMobile());
        assertTrue(events.contains("REGISTER"));
        assertTrue(page.isFinishing());
    }

    protected static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
        // The app's response to an input finishes before the next step, including any request that
        // input starts.
        settle();
    }

    protected static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        settle();
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until every request the app made is answered and its answer handled. */
    protected static void settle() {
        // Handling one answer on the looper can start another request, so busy() is checked both
        // before and after idling. The wait repeats until both the network and the looper are
        // quiet.
        Backend.waitFor(() -> {
            if (busy() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return busy() == 0;
        });
    }

    private static int busy() {
        try {
            // Reads NetManager's private static CLIENT by name. If the field is renamed, every
            // settle() fails with an AssertionError.
            Field client = NetManager.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            // Queued calls are counted too. They have not started yet but will still be answered
            // and handled.
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
