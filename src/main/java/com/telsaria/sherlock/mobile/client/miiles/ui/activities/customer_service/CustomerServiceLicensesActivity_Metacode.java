/*
 * Binds the one view field of CustomerServiceLicensesActivity, its toolbar, from either the
 * activity's window decor view or a given root view. getMasterClass names that activity as the
 * class this metacode serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CustomerServiceLicensesActivity_Metacode implements Metacode<CustomerServiceLicensesActivity>,
								FindViewMetacode<CustomerServiceLicensesActivity> {
	


	public void applyFindViews(final CustomerServiceLicensesActivity target, Activity source) {
		applyFindViews(target, (View) source.getWindow().getDecorView());
	}
	
	public void applyFindViews(final CustomerServiceLicensesActivity target, View source) {
		// Yields null when the layout has no R.id.toolbar, and the activity's first toolbar call
		// in initViews would then fail.
		target.toolbarView = (GradientToolbarView) source.findViewById(R.id.toolbar);
	}
	
	
	@Override
    public Class<CustomerServiceLicensesActivity> getMasterClass() {
        return CustomerServiceLicensesActivity.class;
    }
	
		
	
}
