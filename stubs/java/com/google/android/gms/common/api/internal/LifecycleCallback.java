// Stand-in for Google Play services' LifecycleCallback (play-services-base/-basement, which need the Play services host that no machine here has); the served play-services-tasks calls it
// for listeners tied to an activity, which it drops when the activity stops.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleCallback {
    private static final Map<Activity, ActivityCallbacks> FRAGMENTS = new WeakHashMap<>();

    protected final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) {
        mLifecycleFragment = fragment;
    }

    /** The callbacks of the activity; each is told onStop when the activity stops. */
    protected static synchronized LifecycleFragment getFragment(Activity activity) {
        ActivityCallbacks fragment = FRAGMENTS.get(activity);
        if (fragment == null) {
            fragment = new ActivityCallbacks(activity);
            FRAGMENTS.put(activity, fragment);
            activity.registerActivityLifecycleCallbacks(fragment);
        }
        return fragment;
    }

    public void onStop() {
    }

    private static final class ActivityCallbacks implements LifecycleFragment, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

        ActivityCallbacks(Activity activity) {
            this.activity = activity;
        }

        @Override
        public synchronized <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type) {
            return type.cast(callbacks.get(tag));
        }

        @Override
        public synchronized void addCallback(String tag, LifecycleCallback callback) {
            callbacks.put(tag, callback);
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            LifecycleCallback[] all;
            synchronized (this) {
                all = callbacks.values().toArray(new LifecycleCallback[0]);
            }
            for (LifecycleCallback callback : all) {
                callback.onStop();
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            synchronized (LifecycleCallback.class) {
                FRAGMENTS.remove(activity);
            }
            activity.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
