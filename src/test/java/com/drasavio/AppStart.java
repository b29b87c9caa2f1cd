/*
 * A Robolectric test that starts the app's launcher activity twice. The first start goes through
 * the guide pager to the home page, and the second runs the splash page's timers until the home
 * page follows. Each page's visible texts are printed, and the final home screen is drawn into a
 * PNG file. Backend.server runs first, and each later step takes the page that Backend.follow
 * returns.
 */
package com.drasavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.commonlib.manager.AppConfigManager;
import com.drasavio.ui.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program under Robolectric (mvn -q test -Dtest=AppStart): the server stand-in, then the
 * launcher as a user starts it twice: the first start through the guide, the second through the splash
 * ad, each into the main page. Prints the texts of each page and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.server();
        Activity guide = Backend.follow(launch());
        print(guide);
        ViewPager pager = guide.findViewById(R.id.vp_introduce);
        // Jumps to the last guide page with no animation, then drains the main looper so the
        // pager's children are in place.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks every child of the pager that has a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        Activity home = Backend.follow(guide);
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        print(home);

        AdActivity splash = launch();
        // Moves the main looper's clock forward one second so the splash page shows, then ten more
        // so its delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        home = Backend.follow(splash);
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        print(home);

        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the page must have been laid out
        // first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }

    private static AdActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.drasavio");
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(AdActivity.class, launcher).setup().get();
    }

    private static void print(Activity page) {
        StringBuilder texts = new StringBuilder();
        collect(page.getWindow().getDecorView(), texts);
        System.out.println("== " + page.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden or gone views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
