package com.telsaria.china.ui.dialogs;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * Dialog fragment with a delegator from its activity's scope, injected again on every attach.
 */
public class ChinaDialogFragment extends DialogFragment {

    @Inject
    protected ChinaDialogFragmentDelegator delegator;

    public ChinaDialogFragment() {
        MetaHelper.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MetaHelper.inject(this, getActivity());
        delegator.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegator.detachActivity();
    }
}
