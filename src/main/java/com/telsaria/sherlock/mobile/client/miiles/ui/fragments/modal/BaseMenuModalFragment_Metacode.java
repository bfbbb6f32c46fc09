/*
 * Binds the single @FindView field of BaseMenuModalFragment, its toolbar, by id under a root view.
 * The activity overload searches the whole window through the decor view, and a missing id leaves
 * toolbarView null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BaseMenuModalFragment_Metacode implements Metacode<BaseMenuModalFragment>, FindViewMetacode<BaseMenuModalFragment> {
	@Override
	public void applyFindViews(BaseMenuModalFragment master, Activity activity) {
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(BaseMenuModalFragment master, View rootView) {
		// The id uses the menuModalFragment_ prefix, so an overriding layout must keep it for the
		// toolbar to be bound.
		master.toolbarView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView) rootView.findViewById(R.id.menuModalFragment_toolbarView);
	}

	@Override
	public Class<BaseMenuModalFragment> getMasterClass() {
		return BaseMenuModalFragment.class;
	}
}
