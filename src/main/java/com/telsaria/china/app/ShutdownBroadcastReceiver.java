/*
 * Treats any broadcast it receives as a device shutdown. It logs the event, stores the current
 * time under SHUTDOWN_PERFORMED_DATE, brings the home screen to the front and then kills the app
 * through UiUtils. Its four dependencies are injected in the constructor.
 */
package com.telsaria.china.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.UiUtils;

import org.brooth.jeta.inject.Inject;

public class ShutdownBroadcastReceiver extends BroadcastReceiver {
    @Inject
    protected TimeProvider timeProvider;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected UiUtils uiUtils;

    @Inject
    protected Application application;

    public ShutdownBroadcastReceiver() {
        MetaHelper.inject(this);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onReceive(Context context, Intent intent) {
        Logger.INSTANCE.w("Device is shutting down");

        // commit rather than apply writes the time synchronously, so the timestamp is stored
        // before the app is killed below.
        prefs.edit().putLong("SHUTDOWN_PERFORMED_DATE", timeProvider.getTimeMillis()).commit();

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the home activity is started from the Application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(i);

        uiUtils.killApp();
    }
}
