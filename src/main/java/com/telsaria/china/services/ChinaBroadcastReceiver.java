package com.telsaria.china.services;

import android.content.BroadcastReceiver;

import com.telsaria.china.meta.MetaHelper;

/**
 * A broadcast receiver whose @Inject fields are filled when the system creates it.
 */
public abstract class ChinaBroadcastReceiver extends BroadcastReceiver {

    public ChinaBroadcastReceiver() {
        MetaHelper.inject(this);
    }
}
