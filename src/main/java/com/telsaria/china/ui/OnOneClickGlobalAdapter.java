package com.telsaria.china.ui;

import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Class provides protection from fast and simultaneous pressing several elements by different listeners.
 * For example, don't allow to open several dialogs at once or recreating Activity
 */
public abstract class OnOneClickGlobalAdapter extends AbstractOneClickAdapter implements View.OnClickListener {

    /**
     * Static, so one timestamp is shared by every subclass and instance. A click on any element
     * blocks clicks on all the others for the interval.
     */
    protected static AtomicLong globalLastClickTimestamp = new AtomicLong(-DEFAULT_MAX_CLICK_INTERVAL);

    public OnOneClickGlobalAdapter() {
    }

    public OnOneClickGlobalAdapter(long maxClickInterval) {
        super(maxClickInterval);
    }

    @Override
    public void onClick(View v) {
        if (canPerform(globalLastClickTimestamp.get())) {
            // elapsedRealtime is not affected by wall-clock changes, so adjusting the device time
            // cannot unblock or stall clicks.
            globalLastClickTimestamp.set(SystemClock.elapsedRealtime());
            onOneClick(v);
        }
    }

    public abstract void onOneClick(View v);

}
