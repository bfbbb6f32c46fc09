/*
 * Hosts the registration screen. On each start it clears the account-booking preference when no
 * account number is stored. When its mbassy handler receives a RegistrationSuccessEvent, it
 * records the success in SharedPreferences and launches the main activity with CLEAR_TOP.
 */
package com.telsaria.taxi.mobile.client.ui.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.activities.MainActivity;
import com.telsaria.taxi.mobile.client.ui.fragments.registration.RegistrationFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class RegistrationActivity extends RoboFragmentActivity {

    @Inject
    private ActivityEventBus bus;

    @Inject
    protected ExtendersProvider extendersProvider;

    @Inject
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__registration);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The booking flag is reset only when it is true and the stored account number is empty by
        // StringUtils.isEmpty. A missing key reads as null through the default. commit writes
        // synchronously.
        if (prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false)) {
            if (StringUtils.isEmpty(prefs.getString("MY_DETAILS_ACCOUNT_NUMBER", null))) {
                prefs.edit().putBoolean("MY_DETAILS_ACCOUNT_BOOKING", false).commit();
            }
        }
    }

    @Handler
    protected void onRegistrationSuccessEvent(RegistrationFragment.RegistrationSuccessEvent event) {
        // The success flag is committed before the main activity is started.
        prefs.edit().putBoolean("REGISTRATION_SUCCESS", true).commit();
        // extendersProvider.get decides which class is launched for MainActivity.
        Intent intent = new Intent(this, extendersProvider.get(MainActivity.class));
        // With CLEAR_TOP, if that activity is already in the task, every activity above it, this
        // one included, is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
