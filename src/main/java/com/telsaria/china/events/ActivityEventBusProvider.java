/*
 * A Guice provider that builds a new ActivityEventBus around the injected activity on every
 * request.
 */
package com.telsaria.china.events;

import android.app.Activity;

import com.google.inject.Inject;

import javax.inject.Provider;

public class ActivityEventBusProvider implements Provider<ActivityEventBus> {

    private @Inject Activity activity;

    @Override
    public ActivityEventBus get() {
        return new ActivityEventBus(activity);
    }
}
