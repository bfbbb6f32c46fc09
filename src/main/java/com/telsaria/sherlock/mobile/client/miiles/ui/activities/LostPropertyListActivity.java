/*
 * Shows the lost property list under a search toolbar. Every submitted or typed query goes to
 * LostPropertyListFragment. The toolbar's empty-state switch disables search while the list is
 * empty, and the back button finishes with the exit animation.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property.LostPropertyListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import org.brooth.jeta.log.Log;

public class LostPropertyListActivity extends BaseFragmentActivity
        implements SearchToolbarView.OnQueryTextListener {

    @Log
    protected Logger logger;

    private LostPropertyListFragment lostPropertyListFragment;

    @Override
    public void initViews() {
        // The content view is set before the base initialisation and the toolbar lookup below.
        setContentView(R.layout.activity__lost_property_list);
        super.initViews();
        // The toolbar is looked up directly by id here, since no view field is bound for it.
        SearchToolbarView toolbar = (SearchToolbarView) findViewById(R.id.lost_property_list_toolbar);
        toolbar.setCustomerType(customerType);
        toolbar.setOnQueryTextListener(this);
        toolbar.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Search toolbar back button click");
                LostPropertyListActivity.this.finish();
            }
        });
    }

    @Override
    public void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Taken from the inflated layout; both query callbacks use it, so this must run before any
        // query arrives.
        lostPropertyListFragment = (LostPropertyListFragment) fragmentManager.findFragmentById(R.id.lost_property_list_fragment);

    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        // Submitting and each text change run the same search, so results follow the text as it is
        // typed.
        lostPropertyListFragment.searchHistoryByText(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        lostPropertyListFragment.searchHistoryByText(newText);
    }

    public void setAdapterEmptyState(boolean isEmpty) {
        // Looked up again on each call; the null check covers calls made before the layout is set.
        SearchToolbarView toolbar = (SearchToolbarView) findViewById(R.id.lost_property_list_toolbar);
        if(toolbar != null) {
            toolbar.enableSearch(!isEmpty);
        }
    }
}
