/*
 * Shows a confirm dialog with no title and a caller-supplied message, whose positive button dials
 * the customer service number taken from string resources. newInstance puts the customer type and
 * message straight into fields and does not use an arguments bundle.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.taxidroid.client.miiles.R;
import org.brooth.jeta.log.Log;

public class CallSupportCenterConfirmModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;
    protected String message;

    /**
     * The values exist only in fields of this object, so a fragment the system recreates with its
     * no-argument constructor has a null message.
     */
    public static CallSupportCenterConfirmModalFragment newInstance(CustomerType customerType, String message){
        CallSupportCenterConfirmModalFragment fragment = new CallSupportCenterConfirmModalFragment();
        fragment.customerType = customerType;
        fragment.message = message;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The positive button label comes from a string resource named for the favourite-address
        // edit dialog.
        setPositiveButtonText(getString(R.string.favouriteAddressFragment_editCorporateAddressDialog_positive));
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Call button click");
        AppUtils.call(getActivity(), getString(R.string.customerService_phoneNumber), false);
    }

    @Override
    public String getTitleText() {
        // A null title is returned, so only the message is supplied to the base dialog.
        return null;
    }

    @Override
    public String getMessageText() {
        return message;
    }
}
