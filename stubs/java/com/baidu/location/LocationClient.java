package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (not rebuilt): there is no device location or location server
 * here, so {@link #start()} answers each listener once, on the main thread, with a failed
 * {@link BDLocation} (no fix, an error code), as that SDK does when it has nothing. A test may set
 * {@link #testLocation} to have it answer with that fix instead; nothing in the app sets it.
 */
public class LocationClient {
    /** Test hook: the fix the next starts answer with; null answers no fix. */
    public static BDLocation testLocation;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final BDLocation location = testLocation != null ? testLocation : new BDLocation();
        for (final BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            handler.post(() -> listener.onReceiveLocation(location));
        }
    }

    /** Ends the requests: answers not yet given are dropped. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
