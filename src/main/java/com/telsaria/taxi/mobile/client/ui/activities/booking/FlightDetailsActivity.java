/*
 * Shows the flight details layout and adds no behaviour of its own.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.os.Bundle;

import com.telsaria.taxi.mobile.client.R;

import roboguice.activity.RoboFragmentActivity;

public class FlightDetailsActivity extends RoboFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__flight_details);
	}
}
