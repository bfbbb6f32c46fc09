// Stand-in for Google Play services' LifecycleFragment (play-services-base/-basement, which need the Play services host that no machine here has); the served play-services-tasks calls it.
package com.google.android.gms.common.api.internal;

/** Callbacks kept by name for one activity. */
public interface LifecycleFragment {
    <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type);

    void addCallback(String tag, LifecycleCallback callback);
}
