/*
 * Shows the credit card layout. The activity has no behaviour of its own beyond holding an
 * injected ActivityEventBus.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;

import roboguice.activity.RoboFragmentActivity;

public class CreditCardActivity extends RoboFragmentActivity {
	@Inject
	private ActivityEventBus bus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__credit_card);
	}
}
