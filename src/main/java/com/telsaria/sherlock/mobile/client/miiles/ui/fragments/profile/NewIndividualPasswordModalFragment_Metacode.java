/*
 * Fills the four view fields of NewIndividualPasswordModalFragment by id, writing two
 * TextInputLayouts and two EditTexts straight into its protected fields. The activity form of
 * applyFindViews searches the window's decor view, and the view form searches the given view.
 * getMasterClass names the fragment these bindings serve.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class NewIndividualPasswordModalFragment_Metacode implements Metacode<NewIndividualPasswordModalFragment>, FindViewMetacode<NewIndividualPasswordModalFragment> {
	public void applyFindViews(NewIndividualPasswordModalFragment instance, Activity activity) {
		// Passes the decor view to the view form, so both forms share one set of ids.
		applyFindViews(instance, activity.getWindow().getDecorView());
	}

	/**
	 * Each lookup uses the cast type declared on the field; an id that resolves to a view of
	 * another type would throw ClassCastException.
	 */
	public void applyFindViews(NewIndividualPasswordModalFragment instance, View view) {
		instance.newPasswordLayout = (TextInputLayout) view.findViewById(R.id.newIndividualPasswordModalFragment_newPasswordLayout);
		instance.confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.newIndividualPasswordModalFragment_confirmPasswordLayout);
		instance.confirmPasswordEditText = (EditText) view.findViewById(R.id.newIndividualPasswordModalFragment_confirmPasswordEditText);
		instance.newPasswordEditText = (EditText) view.findViewById(R.id.newIndividualPasswordModalFragment_newPasswordEditText);
	}

	@Override public Class<NewIndividualPasswordModalFragment> getMasterClass() {
		return NewIndividualPasswordModalFragment.class;
	}
}
