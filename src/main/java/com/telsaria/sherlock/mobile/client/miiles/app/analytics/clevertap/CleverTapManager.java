package com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap;

import android.app.Application;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.brooth.jeta.inject.Producer;

/**
 * Sends events and the user profile to CleverTap. Nothing is sent before start(), or when the SDK
 * gives no instance (no account configured).
 */
@Producer
public class CleverTapManager {

    private CleverTapAPI cleverTap;

    /**
     * Set by AnalyticsManager.signUpCompleted, so that the next retail login of the new identity
     * sends the sign-up event again with the stored profile.
     */
    private volatile boolean sendSignUpEventForNewIdentity;

    public void start(Application application) {
        ActivityLifecycleCallback.register(application);
        cleverTap = CleverTapAPI.getDefaultInstance(application);
    }

    /**
     * Logs the user in under callerId; name, email and phone are added when present.
     */
    public void setUserId(UUID callerId, String name, String email, String phone) {
        if (cleverTap == null || callerId == null) return;
        Map<String, Object> profile = new HashMap<>();
        profile.put(CleverTapEvent.Property.IDENTITY, callerId.toString());
        if (name != null) profile.put(CleverTapEvent.Property.NAME, name);
        if (email != null) profile.put(CleverTapEvent.Property.EMAIL, email);
        if (phone != null) profile.put(CleverTapEvent.Property.PHONE, phone);
        cleverTap.onUserLogin(profile);
    }

    /**
     * properties may be null for an event without properties.
     */
    public void sendEvent(String name, Map<String, Object> properties) {
        if (cleverTap == null) return;
        if (properties == null) {
            cleverTap.pushEvent(name);
        } else {
            cleverTap.pushEvent(name, properties);
        }
    }

    public void updateProfile(Map<String, Object> profile) {
        if (cleverTap == null) return;
        cleverTap.pushProfile(profile);
    }

    public boolean isSendSignUpEventForNewIdentity() {
        return sendSignUpEventForNewIdentity;
    }

    public void sendSignUpEventForNewIdentity(boolean send) {
        sendSignUpEventForNewIdentity = send;
    }
}
