/*
 * Each get() builds a new ActivityDelegator for the injected Activity and fills its fields from
 * that activity's RoboGuice injector, skipping view injection.
 */
package com.telsaria.china.ui.activities;

import android.app.Activity;

import com.google.inject.Inject;
import com.google.inject.Provider;

import roboguice.RoboGuice;

public class ActivityDelegatorProvider implements Provider<ActivityDelegator> {
    @Inject
    protected Activity activity;

    @Override
    public ActivityDelegator get() {
    	ActivityDelegator delegator = new ActivityDelegator(activity);
    	RoboGuice.getInjector(activity).injectMembersWithoutViews(delegator);
        return delegator;
    }
}
