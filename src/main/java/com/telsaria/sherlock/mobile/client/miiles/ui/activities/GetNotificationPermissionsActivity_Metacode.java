/*
 * Wires a GetNotificationPermissionsActivity instance to its view and its dependency. The two
 * applyFindViews overloads look up the request button by id, and the Activity overload starts from
 * the activity window's decor view. inject fills the prefs field from the SharedPreferences
 * producer of the given scope. injectStatic does nothing, and getMasterClass returns the activity
 * class that these operations work on.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetNotificationPermissionsActivity_Metacode implements
		Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity>,
		FindViewMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity>,
		InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity> {

	public void injectStatic(MetaScope<?> scope) {
	}

	public Class<com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity> getMasterClass() {
		return com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity.class;
	}

	public void applyFindViews(final com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity target,
			android.app.Activity view) {
		applyFindViews(target, view.getWindow().getDecorView());
	}

	public void applyFindViews(final com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity target,
			android.view.View view) {
		// findViewById returns null when the view tree holds no view with this id, so
		// requestButton would then be null when onResume sets its click listener.
		target.requestButton = view.findViewById(R.id.getNotificationPermissionsActivity_requestButton);
	}

	public void inject(MetaScope<?> scope,
			final com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity target) {
		// prefs is assigned only for a scope assignable to ChinaAppScope, and the cast below
		// relies on this check; for any other scope the field keeps whatever value it already had.
		if (scope.isAssignable(ChinaAppScope.class)) {
			target.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
					.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}
}
