package com.telsaria.china.ui;

import android.os.SystemClock;

/**
 * Base of the one-click listeners: an action may run again only when maxClickInterval ms have
 * passed since the last one, so a double tap runs it once.
 */
public abstract class AbstractOneClickAdapter {

    public static final long DEFAULT_MAX_CLICK_INTERVAL = 500L;

    protected final long maxClickInterval;

    public AbstractOneClickAdapter() {
        this(DEFAULT_MAX_CLICK_INTERVAL);
    }

    public AbstractOneClickAdapter(long maxClickInterval) {
        this.maxClickInterval = maxClickInterval;
    }

    /**
     * lastClickTimestamp is an elapsedRealtime value; -maxClickInterval means "never".
     */
    protected boolean canPerform(long lastClickTimestamp) {
        return SystemClock.elapsedRealtime() - lastClickTimestamp >= maxClickInterval;
    }
}
