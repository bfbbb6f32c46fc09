/*
 * Records an app-open event, then immediately starts SplashScreenActivity and finishes, so it
 * shows no screen of its own. The survey or history-item extras go along only when profile info
 * exists; SplashScreenActivity then copies them to the main screen.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaActivity;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;

import org.brooth.jeta.inject.Inject;

public class StartActivity extends ChinaActivity {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected AnalyticsManager analyticsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsManager.openApp();

        Intent intent = new Intent();
        Logger.INSTANCE.i("Open splash screen");
        intent.setClass(this, SplashScreenActivity.class);

        Intent fcmIntent = getIntent();
        // Without profile info the extras are dropped, and the splash will send the user to the
        // welcome screen anyway.
        if (ProfileUtils.checkExistProfileInfo()
                && (fcmIntent.hasExtra("OPEN_SURVEY_ACTIVITY")
                || fcmIntent.hasExtra("OPEN_HISTORY_ITEM_ACTIVITY")))
            intent.putExtras(fcmIntent.getExtras());

        startActivity(intent);
        // Finishing right away keeps this activity out of the back stack.
        finish();
    }
}
