/*
 * Binds HistoryOptionsModalFragment's views, retained booking and injected executor. Views are
 * found by id under a given root, and the Activity overload uses the window's decor view as that
 * root; an id that is not found leaves its field null. The booking moves in and out of the Bundle
 * as a Serializable under the key HistoryOptionsModalFragment_bookingDetails. actionExecutor is
 * set only when the scope is assignable to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;

public class HistoryOptionsModalFragment_Metacode implements Metacode<HistoryOptionsModalFragment>, RetainMetacode<HistoryOptionsModalFragment>, FindViewMetacode<HistoryOptionsModalFragment>, InjectMetacode<HistoryOptionsModalFragment> {
	@Override
	public void applySaveRetains(HistoryOptionsModalFragment target, Bundle state) {
		state.putSerializable("HistoryOptionsModalFragment_bookingDetails", target.bookingDetails);
	}
	@Override
	public void applyRestoreRetains(HistoryOptionsModalFragment target, Bundle state) {
		// A Bundle without this key yields null, which replaces the booking given to newInstance.
		target.bookingDetails = (com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails)state.getSerializable("HistoryOptionsModalFragment_bookingDetails");
	}
	@Override
	public void applyFindViews(HistoryOptionsModalFragment target, Activity activity) {
		// Searching from the decor view covers the whole window, not only this fragment's layout.
		applyFindViews(target, activity.getWindow().getDecorView());
	}
	@Override
	public void applyFindViews(HistoryOptionsModalFragment target, View view) {
		// Each cast assumes the layout gives that id the matching view class; a mismatch throws
		// ClassCastException here.
		target.passengersTextView = (android.widget.TextView)view.findViewById(R.id.historyOptionsModalFragment_passengersTextView);
		target.callerTitleTextView = (android.widget.TextView)view.findViewById(R.id.historyOptionsModalFragment_callerTitleTextView);
		target.passengerListLayout = (android.widget.LinearLayout)view.findViewById(R.id.historyOptionsModalFragment_passengerListLayout);
		target.callerEmailTextView = (android.widget.TextView)view.findViewById(R.id.historyOptionsModalFragment_callerEmailTextView);
		target.toolbarView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView)view.findViewById(R.id.historyOptionsModalFragment_toolbarView);
		target.callerNameTextView = (android.widget.TextView)view.findViewById(R.id.historyOptionsModalFragment_callerNameTextView);
		target.callerPhoneTextView = (android.widget.TextView)view.findViewById(R.id.historyOptionsModalFragment_callerPhoneTextView);
	}
	@Override
	public void inject(org.brooth.jeta.inject.MetaScope<?> _$scope, HistoryOptionsModalFragment _$object) {
		// updateCallerView calls actionExecutor without a null check, so the scope must be
		// assignable to ChinaAppScope.
		if (_$scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class))
			_$object.actionExecutor = (com.telsaria.china.actions.ActionExecutor)((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl<?>)_$scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
	}
	/**
	 * The fragment has no static fields to inject.
	 */
	@Override
	public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope) {
	}
	public Class<HistoryOptionsModalFragment> getMasterClass() {
		return HistoryOptionsModalFragment.class;
	}
}
