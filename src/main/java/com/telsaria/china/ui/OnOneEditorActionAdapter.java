package com.telsaria.china.ui;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener that handles an action once: after onOneEditorAction has handled one
 * (returned true), repeats within the interval are swallowed.
 */
public abstract class OnOneEditorActionAdapter extends AbstractOneClickAdapter implements TextView.OnEditorActionListener {

    protected long lastActionTimestamp = -maxClickInterval;

    public OnOneEditorActionAdapter() {
    }

    public OnOneEditorActionAdapter(long maxClickInterval) {
        super(maxClickInterval);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!canPerform(lastActionTimestamp)) {
            return true;
        }
        boolean handled = onOneEditorAction(v, actionId, event);
        if (handled) {
            lastActionTimestamp = SystemClock.elapsedRealtime();
        }
        return handled;
    }

    public abstract boolean onOneEditorAction(TextView v, int actionId, KeyEvent event);
}
