/*
 * Common base for the modal fragments. It holds the customer type that styles the dialogs, keeps
 * that type across recreation through the @Retain metacode, and forwards connection-problem
 * reports to the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;

public abstract class BaseModalFragment extends ChinaFragment {

    @Retain
    protected CustomerType customerType;

    public void onCheckWsConnectionProblem(@Nullable RestActionResult restActionResult) {
        // Reporting is skipped when the fragment is detached or the activity is finishing.
        // Otherwise the host must implement ActivityDialogProvider, or the cast throws
        // ClassCastException.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(restActionResult);
        }
    }
}
