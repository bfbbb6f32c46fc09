/*
 * Shows terms and privacy text with clickable links, and a button that accepts them. Accepting
 * returns the InitialSettingsDto given to newInstance to the host activity as RESULT_OK under
 * "INITIAL_SETTINGS", then finishes that activity. The toolbar back button only sends a back
 * press, and onDestroy then finishes the activity without setting a result on that path. The
 * settings object is retained, so a recreated fragment still has it both for building the links
 * and for the accept payload.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class TermsAndConditionsModalFragment extends ChinaFragment {
    @FindView protected GradientToolbarView toolbarView;
    @FindView protected CustomFontTextView messageTextView;
    @FindView protected BottomButton positiveButton;

    /**
     * This object is used twice, to build the link text and as the data returned on accept.
     */
    @Retain protected InitialSettingsDto initialSettings;

    public static TermsAndConditionsModalFragment newInstance(InitialSettingsDto initialSettings) {
        TermsAndConditionsModalFragment fragment = new TermsAndConditionsModalFragment();
        fragment.initialSettings = initialSettings;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__terms_and_conditions, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message template and both link labels are passed along with the settings, and the
        // returned string is treated as HTML below.
        String message = AppUtils.createPrivacyPolicyLink(initialSettings,
                getString(R.string.termsAndConditionsModalFragment_message),
                getString(R.string.termsAndConditionsModalFragment_privacyPolicy),
                getString(R.string.termsAndConditionsModalFragment_termsConditions));
        messageTextView.setText(Html.fromHtml(message));
        // Without LinkMovementMethod, the anchors from Html.fromHtml are styled but tapping them
        // does nothing.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The button is styled as retail with the individual selector in every case; no customer
        // type is consulted here.
        positiveButton.setCustomerType(CustomerType.RETAIL);
        positiveButton.setBackgroundResource(R.drawable.selector__customer_type_button_individual);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Intent data = new Intent();
                // The calling activity must read the result Intent under this same
                // "INITIAL_SETTINGS" key.
                data.putExtra("INITIAL_SETTINGS", initialSettings);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        // A null title leaves the toolbar without a title; only its back button is added.
        toolbarView.setTitle(null);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                // After this back press, onDestroy finishes the activity without a result, so the
                // caller gets the activity's default result.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the other modals, this one closes the host activity whenever it is destroyed,
        // whatever is left in the back stack, except when it is recreated for a configuration change.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
