/*
 * Defines an activity-level injection scope built on an Activity. Its nested Provider is
 * registered as the ActivityScope.ActivityScopeProvider implementation and creates this scope for
 * a given activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import android.app.Activity;

import com.telsaria.china.meta.ActivityScope;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.util.Implementation;

@Scope
public class ClientActivityScope extends ActivityScope {
    public ClientActivityScope(Activity activity) {
        super(activity);
    }

    @Implementation
    public static class Provider implements ActivityScope.ActivityScopeProvider {

        @Override
        public ActivityScope get(Activity activity) {
            // A new scope is created on every call, so each activity gets its own instance.
            return new ClientActivityScope(activity);
        }
    }
}
