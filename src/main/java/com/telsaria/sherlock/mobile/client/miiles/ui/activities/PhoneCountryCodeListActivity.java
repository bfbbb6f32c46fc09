/*
 * Shows a country dialling-code list fragment under a search toolbar and sends every query change
 * or submit to that fragment for filtering. Closing through the toolbar button or back returns
 * RESULT_CANCELED. Every finish plays a slide-out-to-bottom animation.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.PhoneCountryCodeListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class PhoneCountryCodeListActivity extends BaseFragmentActivity implements SearchToolbarView.OnQueryTextListener {

    private PhoneCountryCodeListFragment phoneCountryCodeListFragment;
    @FindView
    protected SearchToolbarView searchToolbarView;

    public void initViews() {
        // The layout must be set before the toolbar is configured below, because searchToolbarView
        // is bound from this layout and is used straight after super.initViews.
        setContentView(R.layout.activity__phone_country_code);
        super.initViews();

        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_close);
        searchToolbarView.setOnQueryTextListener(this);
        // OnOneClickAdapter is used so repeated taps go through one onOneClick handler. That
        // handler cancels and closes the screen.
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Search toolbar back button click");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    public void initFragments() {
        // Both query callbacks use this field, so the fragment with this id must be in the layout
        // and this method must run before any query arrives.
        phoneCountryCodeListFragment = (PhoneCountryCodeListFragment) getSupportFragmentManager().findFragmentById(R.id.phone_country_code_fragment);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        phoneCountryCodeListFragment.searchCountryCode(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        // Filtering runs on every text change as well as on submit. Typing "4" and then "44"
        // searches twice.
        phoneCountryCodeListFragment.searchCountryCode(newText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void finish() {
        // Overridden so every exit path, the toolbar close button included, gets the same bottom
        // exit animation.
        super.finish();
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }
}
