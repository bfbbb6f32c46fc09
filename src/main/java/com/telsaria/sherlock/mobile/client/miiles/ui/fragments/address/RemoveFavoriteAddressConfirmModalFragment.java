/*
 * Asks the user to confirm removing a favourite address, sends the delete request through its own
 * AddressSearchModel, and reacts to that model's task callbacks as an ActiveModel.Observer.
 * newInstance sets the address and optional coordinates, and the @Retain fields keep them across
 * state saves. onCreate registers the fragment with the model and onDestroy unregisters it. A
 * confirm click issues the delete. On OK the activity goes back, on GLOBAL_ADDRESS a call-support
 * modal replaces this one, and any other status shows the server's error message.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;

public class RemoveFavoriteAddressConfirmModalFragment extends BaseConfirmModalFragment
        implements ActiveModel.Observer {

    /**
     * The address to delete; it supplies the dialog title and is handed back in the activity
     * result after an OK delete.
     */
    @Retain
    protected FavouriteAddress address;
    /**
     * Optional coordinates passed unchanged to deleteFavouriteAddress; null is allowed and is kept
     * as null across save and restore.
     */
    @Nullable
    @Retain
    protected Double latitude;
    @Nullable
    @Retain
    protected Double longitude;
    /**
     * Each fragment instance creates and owns one model, and only this fragment observes it here.
     */
    private AddressSearchModel addressSearchModel = new AddressSearchModel();

    public static RemoveFavoriteAddressConfirmModalFragment newInstance(CustomerType customerType, FavouriteAddress address,
                                                                        @Nullable Double latitude, @Nullable Double longitude) {
        RemoveFavoriteAddressConfirmModalFragment fragment = new RemoveFavoriteAddressConfirmModalFragment();
        fragment.customerType = customerType;
        fragment.address = address;
        fragment.latitude = latitude;
        fragment.longitude = longitude;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes onTaskStarted, onTaskSucceeded and onTaskFailed fire for this
        // model's tasks; onDestroy undoes it.
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);

        // The model is released only when the activity itself is finishing; a destroy while the
        // activity lives on only unregisters.
        if (getActivity().isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return address.favouriteName;
    }

    @Override
    public String getMessageText() {
        return getString(R.string.addressesFragment_removeFavouriteAddressDialog_msg);
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Delete favorite address confirmation click");
        // The address's own customer type wins, and the fragment's customerType is used only when
        // the address has none.
        addressSearchModel.deleteFavouriteAddress(address, address.customerType == null ? customerType : address.customerType,
                latitude, longitude);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Progress starts for any task id; the success path stops it only for
        // C.tasks.DELETE_FAVOURITE_ADDRESS, while onTaskFailed stops it for every id.
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Only task C.tasks.DELETE_FAVOURITE_ADDRESS is handled here; any other task id is ignored on success.
        switch (taskId) {
            // delete favourite address
            case C.tasks.DELETE_FAVOURITE_ADDRESS: {
                stopProgress();
                BaseResponse response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On delete favorite address result: back");
                    // With exactly one back-stack entry, the address is returned as the "ADDRESS"
                    // extra with RESULT_OK, its name and note cleared; with more entries back is
                    // pressed without setting a result.
                    if (getFragmentManager().getBackStackEntryCount() == 1) {
                        // Clears the fields on the same retained object that is put into the
                        // intent.
                        address.favouriteName = null;
                        address.note = null;
                        Intent intent = new Intent();
                        intent.putExtra("ADDRESS", address);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    getActivity().onBackPressed();
                } else if (response.status == ResponseStatus.GLOBAL_ADDRESS) {
                    Logger.INSTANCE.i("On delete favorite address result: address is global, show call support dialog");
                    // Replaces the fragment container and adds the change to the back stack, so
                    // back returns to the previous screen; commitAllowingStateLoss avoids an
                    // exception if state was already saved.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                            R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
                    ft.replace(R.id.baseActionActivity_fragmentContainer, CallSupportCenterConfirmModalFragment.newInstance(customerType, response.errorMessage));
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Every failing task stops progress and passes the result to the inherited connection
        // check.
        stopProgress();
        onCheckWsConnectionProblem(result);
    }
}
