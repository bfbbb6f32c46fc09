/*
 * Binds the seven @FindView fields of BaseConfirmModalFragment by looking each one up by id under
 * a root view, for the Jeta view-binding contract. The activity overload searches the whole window
 * through the decor view, while the view overload searches only the given subtree. A missing id
 * leaves its field null, and a view of another type fails the cast with ClassCastException.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BaseConfirmModalFragment_Metacode implements Metacode<BaseConfirmModalFragment>, FindViewMetacode<BaseConfirmModalFragment> {
	@Override
	public void applyFindViews(BaseConfirmModalFragment master, Activity activity) {
		// The decor view is the window root, so matching views anywhere in the activity can be
		// found, not just those in this fragment.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(BaseConfirmModalFragment master, View rootView) {
		// Each lookup is independent, so the order of assignment does not matter. The layout
		// inflated in onCreateView must contain every id with the baseConfirmModalFragment_
		// prefix.
		master.additionalContentLayout = (android.widget.FrameLayout) rootView.findViewById(R.id.baseConfirmModalFragment_additionalContentLayout);
		master.negativeButtonTextView = (android.widget.TextView) rootView.findViewById(R.id.baseConfirmModalFragment_negativeButtonTextView);
		master.messageTextView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView) rootView.findViewById(R.id.baseConfirmModalFragment_messageTextView);
		master.headerTextView = (android.widget.TextView) rootView.findViewById(R.id.baseConfirmModalFragment_headerTextView);
		master.titleTextView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView) rootView.findViewById(R.id.baseConfirmModalFragment_titleTextView);
		master.titleIconImageView = (android.widget.ImageView) rootView.findViewById(R.id.baseConfirmModalFragment_titleIconImageView);
		master.positiveButton = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton) rootView.findViewById(R.id.baseConfirmModalFragment_positiveButton);
	}

	/**
	 * Names the fragment class this binder serves.
	 */
	@Override
	public Class<BaseConfirmModalFragment> getMasterClass() {
		return BaseConfirmModalFragment.class;
	}
}
