/*
 * Saves and restores HistoryMoreDetailsFragment's booking in a Bundle and fills its three injected
 * fields from a MetaScope. The booking is stored as a Serializable under the key
 * HistoryMoreDetailsFragment_bookingDetails, so the save and restore keys must stay identical.
 * Injection checks the scope type twice: prefs comes from ChinaAppScope, and the activity class
 * and AnalyticsManager come from ClientAppScope. A scope assignable to neither leaves all three
 * fields untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.os.Bundle;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;

public class HistoryMoreDetailsFragment_Metacode implements Metacode<HistoryMoreDetailsFragment>, RetainMetacode<HistoryMoreDetailsFragment>, InjectMetacode<HistoryMoreDetailsFragment> {
	@Override
	public void applySaveRetains(HistoryMoreDetailsFragment target, Bundle state) {
		state.putSerializable("HistoryMoreDetailsFragment_bookingDetails", target.bookingDetails);
	}
	@Override
	public void applyRestoreRetains(HistoryMoreDetailsFragment target, Bundle state) {
		// A Bundle without this key yields null, which overwrites any booking set by newInstance.
		target.bookingDetails = (com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails)state.getSerializable("HistoryMoreDetailsFragment_bookingDetails");
	}
	@Override
	public void inject(org.brooth.jeta.inject.MetaScope<?> _$scope, HistoryMoreDetailsFragment _$object) {
		// The two checks are independent, so a scope assignable to both types fills every field.
		if (_$scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class))
			_$object.prefs = (android.content.SharedPreferences)((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl<?>)_$scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		if (_$scope.isAssignable(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope.class)) {
			com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl<?> _$s = (com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl<?>)_$scope;
			// The producer's getEntityClass supplies a class to start, not an instance.
			_$object.baseActionActivityClass = (java.lang.Class<? extends com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity>)_$s.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
			_$object.analyticsManager = (com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager)_$s.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
		}
	}
	/**
	 * The fragment has no static fields to inject.
	 */
	@Override
	public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope) {
	}
	public Class<HistoryMoreDetailsFragment> getMasterClass() {
		return HistoryMoreDetailsFragment.class;
	}
}
