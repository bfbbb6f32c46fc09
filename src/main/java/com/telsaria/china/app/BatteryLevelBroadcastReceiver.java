/*
 * Records the device's low-battery state in shared preferences. A battery-low broadcast sets the
 * DEVICE_LOW_BATTERY_STATE flag and a battery-okay broadcast removes it, each with a log line. The
 * constructor injects the preferences, so they are set before onReceive runs.
 */
package com.telsaria.china.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

public class BatteryLevelBroadcastReceiver extends BroadcastReceiver {
    @Inject
    protected SharedPreferences prefs;

    public BatteryLevelBroadcastReceiver() {
        MetaHelper.inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
            prefs.edit().putBoolean("DEVICE_LOW_BATTERY_STATE", true).apply();
            Logger.INSTANCE.w("Device battery state is low");
        }

        if (intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)) {
            prefs.edit().remove("DEVICE_LOW_BATTERY_STATE").apply();
            Logger.INSTANCE.i("Device battery state is okay");
        }
    }
}
