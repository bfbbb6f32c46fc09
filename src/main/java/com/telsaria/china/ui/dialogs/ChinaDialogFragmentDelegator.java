package com.telsaria.china.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.telsaria.china.ui.BaseUiDelegator;

import org.brooth.jeta.inject.Producer;

/**
 * A dialog fragment's delegator: a new one for each dialog, attached with its current activity.
 */
@Producer
public class ChinaDialogFragmentDelegator extends BaseUiDelegator {

    protected DialogFragment dialogFragment;

    public ChinaDialogFragmentDelegator(Activity activity) {
        super(activity);
    }

    public void attach(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
        this.activity = dialogFragment.getActivity();
    }
}
