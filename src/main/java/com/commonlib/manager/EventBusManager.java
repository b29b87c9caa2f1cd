/*
 * Routes every register, unregister and post through EventBus's default bus via one shared
 * instance, so all callers share the same subscriber list.
 */
package com.commonlib.manager;

import com.commonlib.entity.eventbus.EventBusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus's default bus).
 */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    /** Registers the subscriber once. */
    public void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so this check turns repeated
        // calls into a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** Unregisters the subscriber. */
    public void unregister(Object subscriber) {
        // The guard lets callers unregister an object that was never registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
