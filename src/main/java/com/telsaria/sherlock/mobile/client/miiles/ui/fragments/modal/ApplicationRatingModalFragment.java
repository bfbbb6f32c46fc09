/*
 * Asks the user to rate the app and offers three choices. Close stores APP_RATED=true and goes
 * back. Rate stores APP_RATED=true, finishes the activity and opens this package's store page.
 * Remind-later stores the current time in milliseconds under IN_APP_RATING_REMIND_ME_LATER and
 * goes back. The back arrow and rate button are styled by the retained customerType. When the
 * fragment is destroyed with no back stack entries left, it also finishes the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class ApplicationRatingModalFragment extends ChinaFragment {

    @Inject
    protected SharedPreferences prefs;

    @Retain
    protected CustomerType customerType;
    @FindView
    protected CustomFontTextView negativeButton;
    @FindView
    protected AppCompatImageView backButtonImageView;
    @FindView
    protected AppCompatImageView appIconImageView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected CustomerTypeButton rateButton;


    /**
     * Sets customerType directly on the instance. It survives recreation only through the retain
     * save and restore.
     */
    public static ApplicationRatingModalFragment newInstance(CustomerType customerType) {
        ApplicationRatingModalFragment fragment = new ApplicationRatingModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__application_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the back arrow with the primary color for this customer type.
        backButtonImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        // Resolves the launcher icon by name at runtime from the mipmap resources of the running
        // package. getIdentifier returns 0 when no such resource exists.
        appIconImageView.setImageResource(getResources().getIdentifier("ic_launcher", "mipmap", getActivity().getPackageName()));
        messageTextView.setText(getString(R.string.applicationRatingScreen_message));
        rateButton.setCustomerType(customerType);

        backButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Close button click");
                // Closing writes the same APP_RATED flag as rating does. Only the remind-later
                // button leaves that flag untouched. apply() writes asynchronously.
                prefs.edit().putBoolean("APP_RATED", true).apply();
                getActivity().onBackPressed();
            }
        });

        rateButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Rate button click");
                prefs.edit().putBoolean("APP_RATED", true).apply();
                getActivity().finish();
                // The store page is addressed with a market: uri built from the running package
                // name.
                AppUtils.openWebBrowser(getActivity(), "market://details?id=" + getActivity().getPackageName());
            }
        });

        negativeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Stores milliseconds since the epoch, for example 1700000000000, replacing any
                // earlier remind-later time.
                prefs.edit().putLong("IN_APP_RATING_REMIND_ME_LATER", new Date().getTime()).apply();
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the host activity as well when this fragment was the last thing on the back
        // stack, that is, when the entry count is 0.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

}
