package com.telsaria.china.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that runs onItemOneClick once per click: further item clicks within the
 * interval are ignored.
 */
public abstract class OnItemOneClickAdapter extends AbstractOneClickAdapter implements AdapterView.OnItemClickListener {

    protected long lastClickTimestamp = -maxClickInterval;

    public OnItemOneClickAdapter() {
    }

    public OnItemOneClickAdapter(long maxClickInterval) {
        super(maxClickInterval);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (canPerform(lastClickTimestamp)) {
            lastClickTimestamp = SystemClock.elapsedRealtime();
            onItemOneClick(parent, view, position, id);
        }
    }

    public abstract void onItemOneClick(AdapterView<?> parent, View view, int position, long id);

    public void resetOneClickThreshold() {
        lastClickTimestamp = -maxClickInterval;
    }
}
