package com.telsaria.china.events;

import android.os.Handler;
import android.os.Looper;

import org.brooth.jeta.eventbus.BaseEventBus;
import org.brooth.jeta.eventbus.Message;

/**
 * The app's event bus: the one instance the app scope hands out and MetaHelper.bus() returns, so
 * that published messages reach the @Subscribe methods registered through MetaHelper.
 */
public class EventBus extends BaseEventBus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Publishes the message later on the main thread; the caller does not wait for the subscribers.
     */
    public <E extends Message> void publishAsync(final E event) {
        mainHandler.post(() -> publish(event));
    }
}
