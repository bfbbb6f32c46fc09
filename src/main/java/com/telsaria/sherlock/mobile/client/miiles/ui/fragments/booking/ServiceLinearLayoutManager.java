/*
 * Lets vertical scrolling be switched on or off at run time: it happens only when the superclass
 * allows it and the flag is set.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ServiceLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts false, so vertical scrolling is off until the setter turns it on.
     */
    private boolean isScrollVerticallyAvailable = false;

    public ServiceLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && isScrollVerticallyAvailable;
    }

    public void setScrollVerticallyAvailable(boolean scrollVerticallyAvailable) {
        isScrollVerticallyAvailable = scrollVerticallyAvailable;
    }
}
