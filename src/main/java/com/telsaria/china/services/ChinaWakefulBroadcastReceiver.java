/*
 * Wakeful broadcast receiver base that injects its dependencies on construction and passes each
 * broadcast to the abstract onReceived.
 */
package com.telsaria.china.services;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.telsaria.china.meta.MetaHelper;

public abstract class ChinaWakefulBroadcastReceiver extends WakefulBroadcastReceiver {

    public ChinaWakefulBroadcastReceiver() {
        super();
        MetaHelper.inject(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceived(context, intent);
    }

    public abstract void onReceived(Context context, Intent intent);
}
