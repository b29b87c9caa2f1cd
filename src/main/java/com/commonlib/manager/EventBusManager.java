package com.commonlib.manager;

import com.commonlib.entity.eventbus.EventBusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus's default bus).
 */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager a() {
        return INSTANCE;
    }

    public static EventBusManager getInstance() {
        return a();
    }

    /** Registers the subscriber once. */
    public void a(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** Unregisters the subscriber. */
    public void b(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Posts an app event (the overload that pages call with an EventBusBean). */
    public void a(EventBusBean event) {
        post(event);
    }

    public void register(Object subscriber) {
        a(subscriber);
    }

    public void unregister(Object subscriber) {
        b(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
