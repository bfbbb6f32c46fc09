package com.telsaria.china.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.BaseUiDelegator;

import org.brooth.jeta.inject.Producer;

/**
 * A fragment's delegator: a new one for each fragment of the activity. The fragment attaches
 * itself on each attach and forwards its lifecycle; the delegator binds the fragment's views and
 * saves and restores its retained fields.
 */
@Producer
public class ChinaFragmentDelegator extends BaseUiDelegator {

    protected Fragment fragment;

    public ChinaFragmentDelegator(Activity activity) {
        super(activity);
    }

    /**
     * Takes the fragment and its current activity.
     */
    public void attach(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            MetaHelper.restoreRetains(fragment, savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        MetaHelper.saveRetains(fragment, outState);
    }

    /**
     * Binds the fragment's views; call it once the fragment's view exists.
     */
    public void initViews() {
        MetaHelper.findViews(fragment, fragment.getView());
    }

    public void onDetach() {
        detachActivity();
    }
}
