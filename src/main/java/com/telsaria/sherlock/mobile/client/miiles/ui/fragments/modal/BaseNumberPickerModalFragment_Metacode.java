/*
 * Binds the ten @FindView fields of BaseNumberPickerModalFragment by id under a root view, for the
 * Jeta view-binding contract. The activity overload searches the whole window through the decor
 * view. The view overload searches only the given subtree, which also holds the subclass content
 * added inside the frame. A missing id leaves its field null, and a view of another type throws
 * ClassCastException on the cast.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BaseNumberPickerModalFragment_Metacode implements Metacode<BaseNumberPickerModalFragment>, FindViewMetacode<BaseNumberPickerModalFragment> {
	@Override
	public void applyFindViews(BaseNumberPickerModalFragment master, Activity activity) {
		// The decor view is the window root, so views with these ids from any part of the activity
		// can be matched.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(BaseNumberPickerModalFragment master, View rootView) {
		// Each lookup is independent, so the order of assignment does not matter. Every
		// baseNumberPickerModalFragment_ id must be present in the inflated frame.
		master.titleTextView = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.baseNumberPickerModalFragment_titleTextView);
		master.asapLayout = (android.widget.RelativeLayout) rootView.findViewById(R.id.baseNumberPickerModalFragment_asapLayout);
		master.prebookLayout = (android.widget.RelativeLayout) rootView.findViewById(R.id.baseNumberPickerModalFragment_prebookLayout);
		master.asapCheckBox = (android.widget.CheckBox) rootView.findViewById(R.id.baseNumberPickerModalFragment_asapCheckBox);
		master.prebookTextView = (android.widget.TextView) rootView.findViewById(R.id.baseNumberPickerModalFragment_prebookTextView);
		master.positiveButton = (com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton) rootView.findViewById(R.id.baseNumberPickerModalFragment_positiveButton);
		master.asapSubTextView = (android.widget.TextView) rootView.findViewById(R.id.baseNumberPickerModalFragment_asapSubTextView);
		master.prebookCheckBox = (android.widget.CheckBox) rootView.findViewById(R.id.baseNumberPickerModalFragment_prebookCheckBox);
		master.asapTextView = (android.widget.TextView) rootView.findViewById(R.id.baseNumberPickerModalFragment_asapTextView);
		master.prebookSubTextView = (android.widget.TextView) rootView.findViewById(R.id.baseNumberPickerModalFragment_prebookSubTextView);
	}

	@Override
	public Class<BaseNumberPickerModalFragment> getMasterClass() {
		return BaseNumberPickerModalFragment.class;
	}
}
