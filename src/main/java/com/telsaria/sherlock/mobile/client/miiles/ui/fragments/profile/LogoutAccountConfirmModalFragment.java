/*
 * Confirmation dialog for signing out. The base dialog shows the title and message taken from
 * string resources. Confirming sets RESULT_OK on the host and triggers Back; any other way of
 * closing leaves the result unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

/**
 * Show confirm logout from account dialog
 */
public class LogoutAccountConfirmModalFragment extends BaseConfirmModalFragment {

    /**
     * customerType is assigned directly on the instance rather than through arguments, so it is
     * set only on instances built here.
     */
    public static LogoutAccountConfirmModalFragment newInstance(final CustomerType customerType) {
        LogoutAccountConfirmModalFragment fragment = new LogoutAccountConfirmModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.accountInfoActivity_signOutDialog_title);
    }

    @Override
    public String getMessageText() {
        return getString(R.string.accountInfoActivity_signOutDialog_msg);
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Logout confirm click: back with result OK");
        // The result is set before onBackPressed so it is already in place when the host finishes
        // and returns it to its caller.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    /**
     * Destroying this dialog finishes the host activity, whether or not logout was confirmed,
     * unless it is recreated for a configuration change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

}
