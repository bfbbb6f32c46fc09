package com.telsaria.china.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that runs onOneClick once per click: further clicks within the interval (500 ms
 * unless given) are ignored.
 */
public abstract class OnOneClickAdapter extends AbstractOneClickAdapter implements View.OnClickListener {

    protected long lastClickTimestamp = -maxClickInterval;

    public OnOneClickAdapter() {
    }

    public OnOneClickAdapter(long maxClickInterval) {
        super(maxClickInterval);
    }

    @Override
    public void onClick(View v) {
        if (canPerform(lastClickTimestamp)) {
            lastClickTimestamp = SystemClock.elapsedRealtime();
            onOneClick(v);
        }
    }

    public abstract void onOneClick(View v);

    /**
     * Lets the next click through at once.
     */
    public void resetOneClickThreshold() {
        lastClickTimestamp = -maxClickInterval;
    }
}
