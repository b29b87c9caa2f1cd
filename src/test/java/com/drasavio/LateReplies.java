package com.drasavio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test helper, loaded by Robolectric before it sets up each test's application: waits for the calls that
 * pages of earlier tests left running and drops what they posted to the main looper after that test ended,
 * which would otherwise run on those old pages while the application is not set up yet.
 */
public class LateReplies implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Backend.dropRepliesOfEarlierTests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Before the first test there may be no main looper yet. reset() drops everything queued,
        // not only what the MAIN handler posted.
        if (Looper.getMainLooper() != null) {
            shadowOf(Looper.getMainLooper().getQueue()).reset();
        }
    }
}
