/*
 * Shows the special places of one category and resolves a chosen place into the address returned
 * to the activity. The category is held in specialPlaceType, saved and restored by
 * SpecialPlacesModalFragment_Metacode, and its id drives the list request. onServiceAvailable
 * receives a place and requests its meeting points. onTaskSucceeded then decides what happens
 * next. With no meeting points the place itself is returned; with exactly one, that point is
 * returned with the place caption appended; with several, SpecialPlaceMeetingPointsModalFragment
 * opens. A returned result is set as RESULT_OK with the address under the "ADDRESS" extra, and the
 * activity finishes.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.retain.Retain;

public class SpecialPlacesModalFragment extends BaseAddressListModalFragment {

    /**
     * Kept across recreation under the key "SpecialPlacesModalFragment_specialPlaceType". It stays
     * null until newInstance or a restore sets it, yet getToolbarTitle, performLoadData and the
     * retry button all dereference it.
     */
    @Retain
    protected SpecialPlaceType specialPlaceType;

    /**
     * The category given here supplies both the toolbar title and the id for the places request.
     */
    public static SpecialPlacesModalFragment newInstance(CustomerType customerType,
                                                         AddressSearchType addressSearchType,
                                                         SpecialPlaceType specialPlaceType) {
        SpecialPlacesModalFragment fragment = new SpecialPlacesModalFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.specialPlaceType = specialPlaceType;
        return fragment;
    }

    @Override
    public void setSearchToolbarView() {
        super.setSearchToolbarView();
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    @Override
    public CharSequence getToolbarTitle() {
        // The title is the category's own name rather than a string resource.
        return specialPlaceType.name;
    }

    @Override
    public void performLoadData() {
        // This load runs only while the adapter is empty. The request is scoped by the category
        // id, so each category loads its own places.
        if (adapter.getItemCount() == 0) {
            addressSearchModel.loadSpecialPlaces(specialPlaceType.id);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        switch (taskId) {
            // meeting points request: skip the default start handling
            case C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST: {
                break;
            }
            default:
                super.onTaskStarted(taskId);
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // special places loaded
            case C.tasks.LOAD_SPECIAL_PLACE_LIST: {
                AddressSearchResponse response = (AddressSearchResponse) result.value;
                // A non-OK status or an empty address list leaves the adapter unchanged, keeping
                // the empty state and its retry button.
                if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.addresses)) {
                    setData(response.addresses);
                }
                // super runs after the list task whether or not data was set.
                super.onTaskSucceeded(result, taskId);
                break;
            }
            // meeting points of the selected special place loaded
            case C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST: {
                LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) result.value;
                // A non-OK response shows response.errorMessage through the activity. That
                // requires the hosting activity to implement ActivityDialogProvider, or the cast
                // fails.
                if (response.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(response.addresses)) {
                        // Exactly one meeting point skips the extra screen. For example, a point
                        // captioned "Gate 3" under a place captioned "Main Hall" is returned as
                        // "Gate 3, Main Hall". Note that the caption change is made on the
                        // response's own Address object.
                        if (response.addresses.size() == 1) {
                            Address address = response.addresses.get(0);
                            address.caption += ", " + response.parentAddress.getCaption();
                            selectSpecialPlace(address);
                        } else {
                            // Two or more points open a sub-list, so the user picks the meeting
                            // point there.
                            showSpecialPlaceMeetingPointsFragment(response.addresses, response.parentAddress);
                        }
                    } else {
                        // An OK response with no meeting points returns the place itself as the
                        // result.
                        selectSpecialPlace(response.parentAddress);
                    }
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                // This branch never calls super.onTaskSucceeded, which matches the skipped start
                // handling for the same task in onTaskStarted.
                break;
            }
            default:
                super.onTaskSucceeded(result, taskId);
                break;
        }
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The retry always reloads the places of the same category, whatever the adapter
                // holds.
                addressSearchModel.loadSpecialPlaces(specialPlaceType.id);
            }
        };
    }

    @Override
    public void onServiceAvailable(CustomerType ct, Address parentAddress) {
        Logger.INSTANCE.i("onServiceAvailable: load special place meeting points");
        // The ct argument is not used. Only the place's meeting points are requested, and the
        // outcome is handled under LOAD_SPECIAL_PLACE_MEETING_POINT_LIST.
        addressSearchModel.loadSpecialPlaceMeetingPoints(parentAddress);
    }

    /**
     * Replaces this fragment with the meeting-point list, using the same slide animations as the
     * category step, and adds a back-stack entry so Back returns here.
     */
    private void showSpecialPlaceMeetingPointsFragment(List<Address> meetingPoints, Address parentAddress) {
        Logger.INSTANCE.i("showSpecialPlaceMeetingPointsFragment");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.animation__slide_enter_rtl,
                R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr,
                R.anim.animation__slide_exit_ltr
        );
        transaction.replace(R.id.baseActionActivity_fragmentContainer,
                SpecialPlaceMeetingPointsModalFragment.newInstance(customerType, parentAddress, meetingPoints));
        transaction.addToBackStack(null);
        // This runs from a task callback rather than a tap. commitAllowingStateLoss avoids the
        // exception commit() throws once the state is saved, but the transaction can then be lost
        // if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Ends the whole picker. finish() closes the activity, so no back-stack entries are popped one
     * by one.
     */
    private void selectSpecialPlace(Address selectedSpecialPlace) {
        Logger.INSTANCE.i("selectSpecialPlace: back with result - OK");
        Intent result = new Intent();
        result.putExtra("ADDRESS", selectedSpecialPlace);
        // The result must be set before finish() for the caller to receive the address.
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

}
