/*
 * Fills CustomerServiceActivity's eight view fields, injects its SharedPreferences and provides a
 * factory for the activity. View lookup resolves ids under the activity's decor view or under a
 * given root. Injection reads prefs from a ChinaAppScope, and MetaProducerImpl builds instances
 * for ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CustomerServiceActivity_Metacode implements Metacode<CustomerServiceActivity>, FindViewMetacode<CustomerServiceActivity>, InjectMetacode<CustomerServiceActivity> {

	public void applyFindViews(final CustomerServiceActivity master, final Activity host) {
		applyFindViews(master,host.getWindow().getDecorView());
	}

	/**
	 * An id that is not in the inflated layout leaves the matching field null. initViews
	 * dereferences these fields, so every id has to exist in the layout.
	 */
	@SuppressWarnings({"unchecked"})
	public void applyFindViews(final CustomerServiceActivity master, final View host) {
		master.phoneLayout=(LinearLayout)host.findViewById(R.id.customerServiceActivity_phoneLayout);
		master.licenseLayout=(LinearLayout)host.findViewById(R.id.customerServiceActivity_licenseLayout);
		master.appVersionTextView=(TextView)host.findViewById(R.id.customerServiceActivity_appVersionTextView);
		master.websiteLayout=(LinearLayout)host.findViewById(R.id.customerServiceActivity_websiteLayout);
		master.toolbarView=(GradientToolbarView)host.findViewById(R.id.toolbar);
		master.privacyPolicyLayout=(LinearLayout)host.findViewById(R.id.customerServiceActivity_privacyPolicyLayout);
		master.termsAndConditionsLayout=(LinearLayout)host.findViewById(R.id.customerServiceActivity_termsAndConditionsLayout);
		master.emailLayout=(LinearLayout)host.findViewById(R.id.customerServiceActivity_emailLayout);
	}

	public void injectStatic(final MetaScope<?> scope) {
	}

	public void inject(final MetaScope<?> scope, final CustomerServiceActivity master) {
		// prefs is set only when the scope is a ChinaAppScope; any other scope leaves it
		// untouched, and initViews reads prefs without a null check.
		if(scope.isAssignable(ChinaAppScope.class))
			master.prefs=((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
	}

	public Class<CustomerServiceActivity> getMasterClass() {
		return CustomerServiceActivity.class;
	}

	/**
	 * A factory for ClientAppScope: getInstance returns a new activity on every call, and
	 * isImplemented always returns true.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_MetaProducer {
	    public ClientAppScope __scope__;

	    public MetaProducerImpl(ClientAppScope __scope__) { this.__scope__ = __scope__;}

	    public CustomerServiceActivity getInstance() {
	        return new CustomerServiceActivity();
		}

	    public Class<? extends CustomerServiceActivity> getEntityClass() {
	        return CustomerServiceActivity.class;
		}

	    public boolean isImplemented() {
	        return true;
		}
	}
}
