/*
 * Shows the confirm booking layout and attaches a BaseConfirmBookingFragment once, under a fixed
 * tag and without a container view.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.BaseConfirmBookingFragment;

import roboguice.activity.RoboFragmentActivity;

public class ConfirmBookingActivity extends RoboFragmentActivity {
	
	@Inject
	private ActivityEventBus bus;
	
	@Inject
	protected ClientContext context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__confirm_booking);
		
		FragmentManager fm = getSupportFragmentManager();
		// Adding by tag with no container makes the fragment headless. The tag lookup stops a
		// duplicate from being added when the activity is recreated and the fragment manager
		// restores the existing instance.
		if (fm.findFragmentByTag("BASE_CONFIRM_BOOKING_FRAGMENT") == null)
			fm.beginTransaction().add(new BaseConfirmBookingFragment(), "BASE_CONFIRM_BOOKING_FRAGMENT").commit();
	}
}
