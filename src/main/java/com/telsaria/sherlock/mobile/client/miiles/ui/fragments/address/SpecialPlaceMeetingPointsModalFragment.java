/*
 * Meeting point list for a special place. It is created with the customer type, the parent address
 * and a copy of that address's meeting points, and it requires a choice. The toolbar's left button
 * shows a back arrow. Choosing a point returns that address to the host activity as an OK result
 * and finishes the activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;
import org.brooth.jeta.log.Log;

public class SpecialPlaceMeetingPointsModalFragment extends MeetingPointListModalFragment {

    @Log
    protected Logger logger;

    public static SpecialPlaceMeetingPointsModalFragment newInstance(CustomerType customerType, Address address,
                                                                     List<Address> meetingPoints) {
        SpecialPlaceMeetingPointsModalFragment fragment = new SpecialPlaceMeetingPointsModalFragment();
        fragment.customerType = customerType;
        fragment.parentAddress = address;
        // The list is copied, so later changes to the caller's list do not reach the fragment; the
        // Address objects themselves are shared. A null list throws NullPointerException here.
        fragment.meetingPoints = new ArrayList<>(meetingPoints);
        fragment.meetingPointRequired = true;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's view setup, then sets the back arrow on its toolbar.
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    /**
     * The chosen address goes back under the ADDRESS extra with RESULT_OK, and the whole host
     * activity is finished rather than just this fragment being closed.
     */
    @Override
    public void selectMeetingPoint(Address address) {
        Logger.INSTANCE.i("selectMeetingPoint: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", address);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
