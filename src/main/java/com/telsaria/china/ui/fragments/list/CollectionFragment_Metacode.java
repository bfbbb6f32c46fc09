/*
 * Fills in CollectionFragment's annotated fields from outside the class. It copies the retained
 * swipe flag, dynamic-collection flag and data list to and from a Bundle, looks up the list, the
 * message view and the two refresh layouts by resource id, and takes the UI helper and action
 * executor from the application scope. CollectionFragment.initViews reads data and all four views,
 * so both must be set before it runs.
 */
package com.telsaria.china.ui.fragments.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaria.china.R;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CollectionFragment_Metacode implements Metacode<CollectionFragment>, RetainMetacode<CollectionFragment>, FindViewMetacode<CollectionFragment>, InjectMetacode<CollectionFragment> {

	public Class<CollectionFragment> getMasterClass() {
		return CollectionFragment.class;
	}

	/**
	 * Each retained field is written under a key made of the class and field name;
	 * applyRestoreRetains reads the same three keys, so renaming a key on only one side loses that
	 * value.
	 */
	public void applySaveRetains(CollectionFragment instance, Bundle bundle) {
		bundle.putBoolean("CollectionFragment_swipeEnable", instance.swipeEnable);
		bundle.putSerializable("CollectionFragment_data", instance.data);
		bundle.putBoolean("CollectionFragment_isDynamicCollection", instance.isDynamicCollection);
	}

	public void applyRestoreRetains(CollectionFragment instance, Bundle bundle) {
		instance.swipeEnable = bundle.getBoolean("CollectionFragment_swipeEnable");
		// The list comes back as a raw ArrayList; a missing key yields null here, and a missing
		// boolean key yields false.
		instance.data = (ArrayList)bundle.getSerializable("CollectionFragment_data");
		instance.isDynamicCollection = bundle.getBoolean("CollectionFragment_isDynamicCollection");
	}

	public void applyFindViews(CollectionFragment instance, Activity activity) {
		// Searches the activity's whole decor view, so the views are found only once the
		// fragment's layout is attached to that window.
		applyFindViews(instance, activity.getWindow().getDecorView());
	}

	/**
	 * A layout without one of these ids leaves the matching field null.
	 */
	public void applyFindViews(CollectionFragment instance, View view) {
		instance.listView = (ListView)view.findViewById(R.id.collectionFragment_listView);
		instance.messageLayout = (SwipeRefreshLayout)view.findViewById(R.id.collectionFragment_messageLayout);
		instance.messageTextView = (TextView)view.findViewById(R.id.collectionFragment_messageTextView);
		instance.swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.collectionFragment_swipeRefreshLayout);
	}

	public void inject(MetaScope<?> metaScope, CollectionFragment instance) {
		// Only a ChinaAppScope supplies these two dependencies; any other scope leaves uiUtils and
		// actionExecutor unset.
		if(metaScope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> metaScopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>)metaScope;
			instance.uiUtils = metaScopeImpl.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
			instance.actionExecutor = metaScopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(MetaScope<?> metaScope) {
	}
}
