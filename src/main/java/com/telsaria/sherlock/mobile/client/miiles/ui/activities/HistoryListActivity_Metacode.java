/*
 * Binds HistoryListActivity's searchToolbarView field to its view by id, for the find-view step.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class HistoryListActivity_Metacode implements Metacode<HistoryListActivity>,
	FindViewMetacode<HistoryListActivity> {

	public Class<HistoryListActivity> getMasterClass() {
		return HistoryListActivity.class;
	}


	@Override
	public void applyFindViews(HistoryListActivity master, Activity sender) {
		// Lookup starts from the window's decor view, so the toolbar is found anywhere in the
		// activity.
		applyFindViews(master, sender.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(HistoryListActivity master, View sender) {
		// The field stays null if the layout lacks this id; setAdapterEmptyState checks for that.
		master.searchToolbarView = (SearchToolbarView)sender.findViewById(R.id.historyListActivity_searchToolbarView);
	}

}
