package com.drasavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.commonlib.model.net.NetManager;
import com.drasavio.server.StubServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the server stand-in (started once per JVM on the server_url port, its records reloaded for
 * each test), waiting for replies, and following the pages the app opens.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    /**
     * The server stand-in with its records as the data file has them. Each test also gets a fresh event bus,
     * so that the pages earlier tests left open hear none of its events.
     */
    public static synchronized StubServer server() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            dropRepliesOfEarlierTests();
            if (server == null) {
                String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
                server = new StubServer(URI.create(url).getPort());
            } else {
                server.reset();
            }
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits for the calls that pages of earlier tests left running and drops their replies, which would
     * otherwise reach those pages during this test, under this test's application.
     */
    static void dropRepliesOfEarlierTests() throws Exception {
        if (server == null) {
            return;
        }
        Field main = NetManager.class.getDeclaredField("MAIN");
        main.setAccessible(true);
        Dispatcher calls = calls();
        long end = System.currentTimeMillis() + 5_000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        ((Handler) main.get(null)).removeCallbacksAndMessages(null);
    }

    private static Dispatcher calls() throws Exception {
        Field client = NetManager.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(null)).dispatcher();
    }

    /** Answers the crop page as the crop app does: the picture written where the page asked, then OK. */
    public static void cropped(Activity page, Intent crop, String picture) {
        try (OutputStream out = page.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture.getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Runs the main looper until no call is running and every reply has been handled. */
    public static void settle() {
        try {
            Dispatcher calls = calls();
            do {
                waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
                shadowOf(Looper.getMainLooper()).idle();
            } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; replies arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the page that the activity opened last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no page was opened from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(page, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
