/*
 * Hosts the registration-info screen and applies the same account-booking preference cleanup as
 * RegistrationActivity on each start. When a RegistrationSendCodeEvent arrives, it hands over to
 * RegistrationActivity and closes.
 */
package com.telsaria.taxi.mobile.client.ui.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.fragments.registration.RegistrationInfoFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class RegistrationInfoActivity extends RoboFragmentActivity {

    @Inject
    private ActivityEventBus bus;

    @Inject
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__registration_info);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As in RegistrationActivity, the booking flag is cleared when it is true and no account
        // number is stored.
        if (prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false)) {
            if (StringUtils.isEmpty(prefs.getString("MY_DETAILS_ACCOUNT_NUMBER", null))) {
                prefs.edit().putBoolean("MY_DETAILS_ACCOUNT_BOOKING", false).commit();
            }
        }
    }

    @Handler
    protected void onRegistrationSendCodeEvent(RegistrationInfoFragment.RegistrationSendCodeEvent event) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // The started activity is launched with REGISTRATION_SEND_CODE set to true.
        intent.putExtra("REGISTRATION_SEND_CODE", true);
        startActivity(intent);
        // Finishing after startActivity drops this screen from the back stack, so Back from
        // registration does not return here.
        finish();
    }
}
