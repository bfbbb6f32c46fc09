/*
 * Binds the views of CustomerServiceContactsActivity to its fields and gives ClientAppScope a
 * producer for that activity. Binding can start from an Activity, whose window decor view then
 * becomes the search root, or from any View. Each layout id is looked up there and cast to the
 * type of its field. The nested producer keeps the scope passed to its constructor, reports itself
 * as implemented, and returns the activity class or a new instance on request.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CustomerServiceContactsActivity_Metacode implements Metacode<CustomerServiceContactsActivity>,
								FindViewMetacode<CustomerServiceContactsActivity> {
	


	public void applyFindViews(final CustomerServiceContactsActivity target, Activity source) {
		// The decor view is the root of the whole window, so the ids are searched across all
		// content, toolbar included.
		applyFindViews(target, (View) source.getWindow().getDecorView());
	}
	
	public void applyFindViews(final CustomerServiceContactsActivity target, View source) {
		// findViewById returns null for an id absent from the current layout, so this must run
		// after the layout is set; a view of another type at an id makes its cast throw
		// ClassCastException.
		target.toolbarView = (GradientToolbarView) source.findViewById(R.id.toolbar);
		target.phoneImageView = (ImageView) source.findViewById(R.id.customerServiceContactsActivity_phoneImageView);
		target.phoneLayout = (LinearLayout) source.findViewById(R.id.customerServiceContactsActivity_phoneLayout);
		target.websiteLayout = (LinearLayout) source.findViewById(R.id.customerServiceContactsActivity_websiteLayout);
		target.emailLayout = (LinearLayout) source.findViewById(R.id.customerServiceContactsActivity_emailLayout);
		target.websiteImageView = (ImageView) source.findViewById(R.id.customerServiceContactsActivity_websiteImageView);
		target.emailImageView = (ImageView) source.findViewById(R.id.customerServiceContactsActivity_emailImageView);
	}
	
	
	@Override
    public Class<CustomerServiceContactsActivity> getMasterClass() {
        return CustomerServiceContactsActivity.class;
    }
	
		
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer {

		/**
		 * Stored by the constructor; no method of this class reads it.
		 */
		public ClientAppScope __scope__;


		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}
		
		@Override
		public boolean isImplemented() {
			return true;
		}
		
		@Override
		public Class<? extends CustomerServiceContactsActivity> getEntityClass() {
			return CustomerServiceContactsActivity.class;
		}
		
		@Override
		public CustomerServiceContactsActivity getInstance() {
			// A new object on every call, nothing cached.
			return new CustomerServiceContactsActivity();
		}
		
	}
	
}
