/*
 * Hosts the special-instructions screen from its layout and, when its mbassy handler receives a
 * SelectSpecialInstructionEvent, closes itself with RESULT_OK.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.SpecialInstructionsFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class SpecialInstructionsActivity extends RoboFragmentActivity {

    @Inject
    private ActivityEventBus bus;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__special_instructions);
    }

    @Handler
    protected void onSelectSpecialInstructionEvent(SpecialInstructionsFragment.SelectSpecialInstructionEvent event) {
        // The result is set before finish so the caller started for a result receives RESULT_OK;
        // no data Intent is attached, so only the result code comes back.
        setResult(RESULT_OK);
        finish();
    }

}
