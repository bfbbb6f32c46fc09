/*
 * Shows a screen telling the user the installed app is outdated, with the stored version name and
 * one update button. The button opens the url given to newInstance, or this package's store page
 * when that url is empty. customerType and url survive state saves through their @Retain fields.
 * onViewCreated expects prefs and the three view fields to be assigned already; the companion
 * metacode class does that assignment. The phone placeholder animates only between onResume and
 * onPause.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CirclePhonePlaceholder;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class ApplicationOutdatedModalFragment extends ChinaFragment {

    @Inject
    protected SharedPreferences prefs;

    @Retain
    protected CustomerType customerType;
    @Retain
    protected String url;

    @FindView
    protected CirclePhonePlaceholder placeholderImageView;
    @FindView
    protected BottomButton positiveButton;
    @FindView
    protected TextView versionTextView;

    /**
     * Writes the fields directly instead of using an arguments Bundle. Across recreation they come
     * back only through the retain save and restore in the metacode.
     */
    public static ApplicationOutdatedModalFragment newInstance(CustomerType customerType, String url) {
        ApplicationOutdatedModalFragment fragment = new ApplicationOutdatedModalFragment();
        fragment.customerType = customerType;
        fragment.url = url;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__application_outdated, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the version name from shared preferences under APP_VERSION_NAME. A missing key
        // yields the supplied default rather than null, so the format call never receives null.
        versionTextView.setText(getString(R.string.applicationOutdatedScreen_version, prefs.getString("APP_VERSION_NAME", "")));
        placeholderImageView.setCustomerType(customerType);

        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Update button click");
                // Without an update url, open this app's store page
                if (StringUtils.isEmpty(url)) {
                    // The fallback is written into the retained field, so later clicks and any
                    // later state save use it.
                    url = "market://details?id=" + getActivity().getPackageName();
                }
                AppUtils.openWebBrowser(getActivity(), url);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopPhoneAnimation in onPause, so the animation runs only while the fragment
        // is resumed.
        placeholderImageView.animatePhone();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the view stops animating before the fragment leaves the
        // resumed state.
        placeholderImageView.stopPhoneAnimation();
        super.onPause();
    }

}
