/*
 * Confirmation dialog for removing a payment method. It supplies the title and message texts to
 * BaseConfirmModalFragment, returns RESULT_OK with the host's own launch intent on confirm, and
 * finishes the host when the dialog is destroyed.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

public class RemovePaymentConfirmModalFragment extends BaseConfirmModalFragment {


    public static RemovePaymentConfirmModalFragment newInstance(CustomerType customerType) {
        RemovePaymentConfirmModalFragment fragment = new RemovePaymentConfirmModalFragment();
        // The inherited customerType field is set directly on the new instance.
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.accountInfoActivity_removePaymentMethodDialog_title);
    }

    @Override
    public String getMessageText() {
        return getString(R.string.accountInfoActivity_removePaymentMethodDialog_msg);
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Confirm button click: back with result - OK");
        // Returning the activity's launch intent as data sends back every extra it was started
        // with. A dismissal without confirming sets no result here, which leaves the Android
        // default of RESULT_CANCELED unless something else sets one.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Destroying the dialog finishes the host activity, whether the removal was confirmed or
        // not, unless it is recreated for a configuration change.
        super.onDestroy();
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
