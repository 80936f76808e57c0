/*
 * Lazily created singleton that forwards events to EventBus's default instance. Sticky posts are
 * kept by EventBus for subscribers that register later.
 */
package com.selvevio.sdk.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线（EventBus 默认实例）
 */
public class EventBusManager {
    private static EventBusManager instance;

    private EventBusManager() {
    }

    /**
     * Synchronized, so threads calling it at the same time still get one shared instance.
     */
    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
