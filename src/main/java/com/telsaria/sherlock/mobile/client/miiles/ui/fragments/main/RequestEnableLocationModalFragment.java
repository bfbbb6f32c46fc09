/*
 * Shows a modal that offers two ways forward when the device location is off. The user can search
 * for a pickup address by hand or open the system location settings. The search opens the address
 * selection screen and passes along the customer type from the host activity's own intent. The
 * selection activity class is injected, so the scope decides which subclass opens.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class RequestEnableLocationModalFragment extends ChinaFragment {

    @FindView
    protected LinearLayout searchField;
    @FindView
    protected LinearLayout activateLocationLayout;

    @Inject
    protected Class<? extends SelectAddressActivity> selectAddressActivityClass;

    public static RequestEnableLocationModalFragment newInstance() {
        return new RequestEnableLocationModalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__request_enable_location_modal, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Makes the status bar of the host activity transparent, not just this fragment's area, so
        // the change stays after the modal is gone.
        UiHelper.setTransparentStatusBar(getActivity());

        searchField.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Intent intent = new Intent(getActivity(), selectAddressActivityClass);
                // Passed through as it arrived. If the host's intent has no CUSTOMER_TYPE extra,
                // the address screen receives null for it.
                intent.putExtra("CUSTOMER_TYPE", getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE"));
                intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
                // The address screen slides in from the bottom, and this flag goes along with that
                // entry transition.
                intent.putExtra("FINISH_BOTTOM_ANIMATION", true);
                startActivity(intent);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            }
        });

        activateLocationLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View actionView) {
                // Opens the system location source settings without a request code or custom
                // animation, so no result comes back to this fragment.
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
    }
}
