/*
 * Binds RequestEnableLocationModalFragment's two clickable layouts by id and injects the address
 * selection activity class from a meta scope. Injection happens only when the scope is assignable
 * to ClientAppScope. Otherwise selectAddressActivityClass stays null, and the search click would
 * build an Intent with no target class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RequestEnableLocationModalFragment_Metacode 	implements Metacode<RequestEnableLocationModalFragment>,
		FindViewMetacode<RequestEnableLocationModalFragment>,
		InjectMetacode<RequestEnableLocationModalFragment>{

	@Override
	public void applyFindViews(RequestEnableLocationModalFragment __instance__, Activity activity){
		// Looks up the ids through the activity's decor view, so the search covers the whole
		// window and not only the fragment's root.
		applyFindViews(__instance__, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(RequestEnableLocationModalFragment __instance__, View activity){
		// A missing id leaves the field null, and a view of another type throws
		// ClassCastException. In both cases initViews fails when it attaches the click listeners.
		__instance__.searchField = (LinearLayout) activity.findViewById(R.id.requestEnableLocationModalFragment_searchField);

		__instance__.activateLocationLayout = (LinearLayout) activity.findViewById(R.id.requestEnableLocationModalFragment_activateLocationLayout);

	}

	/**
	 * Empty because the fragment declares no static injected fields.
	 */
	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(MetaScope<?> scope, RequestEnableLocationModalFragment __instance__) {
		// Takes only the class from the producer, through getEntityClass, because the fragment
		// uses it to build an Intent and never creates the activity itself.
		if (scope.isAssignable(ClientAppScope.class)){
			ClientAppScope_Metacode.MetaScopeImpl moduleScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
			__instance__.selectAddressActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}

	@Override
	public Class<RequestEnableLocationModalFragment> getMasterClass() {
		return RequestEnableLocationModalFragment.class;
	}

}
