package com.telsaria.china.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;

/**
 * Base fragment with a delegator from its activity's scope. Offers the initRetains and initViews
 * hooks: initRetains runs on a fresh start (otherwise the retained fields are restored), initViews
 * once the view is created and its views are bound.
 */
public class ChinaFragment extends Fragment {

    @Inject
    protected ChinaFragmentDelegator delegator;

    @Inject
    protected EventBus bus;

    protected SubscriptionHandler subscriptionHandler;

    /**
     * App-scope injection runs in the constructor; the activity scope is known from onAttach.
     */
    public ChinaFragment() {
        MetaHelper.inject(this);
    }

    /**
     * Injected again on every attach, so a retained instance gets the new activity's delegator.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MetaHelper.inject(this, getActivity());
        delegator.attach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegator restores the retained fields; a fresh start initialises them instead.
        delegator.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            initRetains();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MetaHelper.findViews(this, view);
        MetaHelper.createOnClicks(this, view);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegator.onResume();
        // The subscription lives from onResume to onPause.
        subscriptionHandler = MetaHelper.registerSubscriber(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegator.onPause();
        subscriptionHandler.unregisterAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegator.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegator.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegator.onDetach();
    }

    public void initRetains() {
    }

    public void initViews() {
    }
}
