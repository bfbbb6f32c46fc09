/*
 * Shows the credit card list. Leaving with back clears the card selected on the shared current
 * job.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;

import roboguice.activity.RoboFragmentActivity;

public class CreditCardListActivity extends RoboFragmentActivity {
	@Inject
	private ActivityEventBus bus;
	
	@Inject
	private ClientContext clientContext;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__credit_card_list);
    }
    
    @Override
    public void onBackPressed() {
    	// Needs clientContext.currentJob to be non-null. Clearing the card before the default back
    	// handling means that backing out leaves no card chosen.
    	clientContext.currentJob.creditCard = null;
    	super.onBackPressed();
    }
}
