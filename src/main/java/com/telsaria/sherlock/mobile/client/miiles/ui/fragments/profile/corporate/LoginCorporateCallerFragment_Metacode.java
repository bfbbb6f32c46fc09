/*
 * Implements the Retain and FindView metacode contracts for LoginCorporateCallerFragment, whose
 * master class it reports through getMasterClass. The retain pair writes phoneCountryCode into a
 * Bundle as a Serializable and reads it back. The find-views pair assigns the email and phone
 * fields by view id, either from an activity's window or from a given view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class LoginCorporateCallerFragment_Metacode implements Metacode<LoginCorporateCallerFragment>,
		RetainMetacode<LoginCorporateCallerFragment>,
		FindViewMetacode<LoginCorporateCallerFragment> {

	public LoginCorporateCallerFragment_Metacode() {
	}

	@Override
	public Class<LoginCorporateCallerFragment> getMasterClass() {
		return LoginCorporateCallerFragment.class;
	}

	@Override
	public void applySaveRetains(LoginCorporateCallerFragment master, Bundle savedInstanceState) {
		// Save and restore must use this exact class-prefixed key; the prefix keeps it apart from
		// other entries in the same Bundle.
		savedInstanceState.putSerializable("LoginCorporateCallerFragment_phoneCountryCode", master.phoneCountryCode);
	}

	@Override
	public void applyRestoreRetains(LoginCorporateCallerFragment master, Bundle savedInstanceState) {
		// A bundle without the key gives null, which onViewCreated treats as no code picked.
		master.phoneCountryCode = (PhoneCountryCode) savedInstanceState.getSerializable("LoginCorporateCallerFragment_phoneCountryCode");
	}

	@Override
	public void applyFindViews(LoginCorporateCallerFragment master, Activity activity) {
		// Searches the whole window through its decor view by delegating to the View overload.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(LoginCorporateCallerFragment master, View source) {
		// findViewById returns null when an id is absent from the layout, so both ids must exist
		// in the layout that the fragment inflates.
		master.emailEditText = (CustomFontEditText) source.findViewById(R.id.loginCorporateCallerFragment_emailEditText);
		master.phoneNumberEditText = (PhoneNumberEditText) source.findViewById(R.id.loginCorporateCallerFragment_phoneNumberEditText);
	}

}
