// Stand-in for Firebase Remote Config (firebase-config, which no registry here serves). Its "server"
// is the host: a fetch reads the system properties named "firebase.remoteconfig.<key>".
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;

import java.util.WeakHashMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    static final String PROPERTY_PREFIX = "firebase.remoteconfig.";
    /** One instance a process, as Firebase keeps one a default app: keyed by the process's Application. */
    private static final Map<Object, FirebaseRemoteConfig> INSTANCES = new WeakHashMap<>();

    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), application -> new FirebaseRemoteConfig());
    }

    /**
     * Fetches (unless the last fetch is newer than the minimum fetch interval) and activates; the
     * result is true when the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (lastFetchMillis == 0 || now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
            Map<String, String> values = new HashMap<>();
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith(PROPERTY_PREFIX)) {
                    values.put(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
                }
            }
            fetched = values;
            lastFetchMillis = now;
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    /** The active value, "" when there is none. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Drops the fetched and active values and the settings. */
    public synchronized Task<Void> reset() {
        fetched = new HashMap<>();
        active = new HashMap<>();
        lastFetchMillis = 0;
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        return Tasks.forResult(null);
    }
}
