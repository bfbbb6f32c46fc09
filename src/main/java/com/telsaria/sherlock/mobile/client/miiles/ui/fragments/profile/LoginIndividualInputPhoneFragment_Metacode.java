/*
 * Fills the view field and injected fields of LoginIndividualInputPhoneFragment by writing
 * straight into its protected fields. applyFindViews finds phoneNumberEditText by id, either in a
 * given view or in an activity's window decor view. inject sets prefs and
 * registerIndividualActivityClass from the scope it is given.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginIndividualInputPhoneFragment_Metacode implements Metacode<LoginIndividualInputPhoneFragment>, FindViewMetacode<LoginIndividualInputPhoneFragment>, InjectMetacode<LoginIndividualInputPhoneFragment> {
	public void applyFindViews(LoginIndividualInputPhoneFragment instance, Activity activity) {
		// The activity form passes the window's decor view to the view form, so both forms look up
		// the same id.
		applyFindViews(instance, activity.getWindow().getDecorView());
	}

	public void applyFindViews(LoginIndividualInputPhoneFragment instance, View view) {
		instance.phoneNumberEditText = (PhoneNumberEditText) view.findViewById(R.id.loginIndividualInputPhoneFragment_phoneNumberEditText);
	}

	@Override public Class<LoginIndividualInputPhoneFragment> getMasterClass() {
		return LoginIndividualInputPhoneFragment.class;
	}

	/**
	 * Empty because the fragment has no static fields to inject.
	 */
	public void injectStatic(MetaScope<?> scope) {
	}

	public void inject(MetaScope<?> scope, LoginIndividualInputPhoneFragment instance) {
		// Each field is set only when the scope is assignable to the matching app scope; otherwise
		// the field keeps its current value, which is null on a new fragment.
		if (scope.isAssignable(ChinaAppScope.class)) {
			instance.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
		if (scope.isAssignable(ClientAppScope.class)) {
			// Stores a class, not an instance; the fragment builds its registration Intent from
			// it.
			instance.registerIndividualActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}
}
