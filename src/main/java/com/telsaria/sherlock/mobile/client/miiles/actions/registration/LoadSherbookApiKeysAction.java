/*
 * Keeps the Sherbook public key and authentication token in encrypted shared preferences, fetching
 * them from Firebase Remote Config when either is missing or the last fetch is older than the
 * minimum interval. execute starts an asynchronous fetchAndActivate and then blocks on monitor
 * until the success, failure or cancel listener calls fetchFinished. Outcomes come back through
 * the fetchError reference and the fetchDone flag. A valid fetch stores both values plus a
 * timestamp through updatePrefs. A missing network and each fetch problem are reported as
 * RestNetworkError.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.registration;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.brooth.jeta.inject.Inject;

public class LoadSherbookApiKeysAction extends SecurityRestAction<BaseResponse> {

    /**
     * Holds the stored key, token and last fetch time; set by the injection the constructor runs.
     */
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Inject
    protected ConnectivityManager connectivityManager;

    /**
     * Lock shared by the listener callbacks and the waiting execute thread; fetchDone is read and
     * written only while holding it.
     */
    final Object monitor = new Object();

    // guarded by monitor; keeps a notification that arrives before the wait
    private boolean fetchDone;

    /**
     * Injection runs here, so both fields are set before execute is called.
     */
    public LoadSherbookApiKeysAction() {
        MetaHelper.inject(this);
    }

    @Override
    public BaseResponse execute(RestManager manager) throws RestError {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Logger.INSTANCE.d("Sherbook api keys fetch. Last fetch at:" + getLastFetchMillis()
                                  + "ms elapsed:" + getLastFetchElapsedSeconds() + "s");
        // Checked before the cache, so the action fails when neither mobile nor Wi-Fi is
        // connected, even if valid keys are already stored.
        if (!isNetworkConnected()) {
            throw new RestNetworkError("Network unavailable");
        }
        // The fetch is skipped only when both stored values are present and a stored fetch time is
        // younger than the interval. For example, a time stored at 1,000,000 ms with the clock at
        // 1,030,500 ms gives 30 s elapsed, which skips the fetch if the interval exceeds 30.
        if (isSherbookApiKeyExists() && getLastFetchMillis() != -1 && getLastFetchElapsedSeconds() < C.FRC_MIN_FETCH_INTERVAL) {
            return new BaseResponse();
        }
        // Carries an error from the listener thread back to execute; it stays null on success.
        final AtomicReference<RestNetworkError> fetchError = new AtomicReference<>(null);
        // The listeners are added without an executor, so Tasks runs them on the main thread.
        // execute must therefore run off the main thread, or the wait below never ends.
        remoteConfig.fetchAndActivate()
                .addOnSuccessListener(isConfigActivated -> {
                    String key = remoteConfig.getString("sherbook_public_key");
                    String token = remoteConfig.getString("sherbook_authentication_token");
                    // Keys count as valid only if the fetched config was activated and both
                    // strings are non-empty; a false activation flag is reported as not activated
                    // even when the strings are present.
                    boolean validKeys = isConfigActivated && StringUtils.isNotEmpty(key)
                            && StringUtils.isNotEmpty(token);
                    Logger.INSTANCE.d("Sherbook api keys fetch result: success" +
                                              ", activated(" + isConfigActivated + ")" +
                                              ", keys valid(" + validKeys + ")");
                    if (validKeys) {
                        // The preferences are written before fetchFinished, so they are in place
                        // by the time execute is woken.
                        updatePrefs();
                        fetchFinished();
                    } else {
                        fetchError.set(new RestNetworkError(isConfigActivated ?
                                                                    "Remote Config fetched empty values" :
                                                                    "Remote Config values not activated"));
                        fetchFinished();
                    }
                })
                .addOnFailureListener(e -> {
                    Logger.INSTANCE.d("Sherbook api keys fetch result: failure" +
                                              ", excp(" + e.getClass().getName() + " " + e.getMessage() + ")");
                    fetchError.set(new RestNetworkError(e.getMessage()));
                    fetchFinished();
                })
                .addOnCanceledListener(() -> {
                    Logger.INSTANCE.d("Sherbook api keys fetch result: cancelled");
                    fetchError.set(new RestNetworkError("Remote Config fetch cancelled"));
                    fetchFinished();
                });
        // Blocks until a listener calls fetchFinished or the thread is interrupted.
        waitFetchResult();
        synchronized (monitor) {
            // A false fetchDone here means the wait ended through interruption, not through a
            // listener.
            if (!fetchDone) {
                throw new RestNetworkError("Remote Config fetch interrupted");
            }
        }
        if (fetchError.get() != null) {
            throw fetchError.get();
        }
        // Reached only after a valid fetch, once the keys have been copied to the encrypted
        // preferences; the Remote Config local state is then reset.
        remoteConfig.reset();
        return new BaseResponse();
    }

    private void waitFetchResult() {
        synchronized (monitor) {
            try {
                // The loop guards against spurious wakeups, and it returns at once if a listener
                // finished before the wait began.
                while (!fetchDone) {
                    monitor.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag for the caller; execute then sees fetchDone still
                // false and throws.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void fetchFinished() {
        synchronized (monitor) {
            fetchDone = true;
            // The flag is set under the lock before notify, so a wait that starts later sees it
            // and does not block.
            monitor.notify();
        }
    }

    /**
     * Connected means the mobile or Wi-Fi info exists, is available and is connected; a null info
     * for a type counts as not connected.
     */
    @SuppressLint("MissingPermission")
    private boolean isNetworkConnected() {
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable() && mobileNetworkInfo.isConnected())
                || (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable() && wifiNetworkInfo.isConnected());
    }

    private boolean isSherbookApiKeyExists() {
        // Both entries must be non-blank for the cache to be used; a missing entry reads as an
        // empty string.
        return StringUtils.isNotBlank(encryptedPrefsProvider.getPrefs().getString("SHERBOOK_PUBLIC_KEY", ""))
                && StringUtils.isNotBlank(encryptedPrefsProvider.getPrefs().getString(
                "SHERBOOK_AUTHENTICATION_TOKEN", ""));
    }

    private void updatePrefs() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // When no fetch time is stored yet, the minimum fetch interval and fetch timeout are
        // applied to Remote Config; once a time is stored, the settings are left as they are.
        if (getLastFetchMillis() == -1) {
            remoteConfig.setConfigSettingsAsync(
                    new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(C.FRC_MIN_FETCH_INTERVAL)
                            .setFetchTimeoutInSeconds(C.FRC_FETCH_DEFAULT_TIMEOUT)
                            .build());
        }
        String key = remoteConfig.getString("sherbook_public_key");
        String token = remoteConfig.getString("sherbook_authentication_token");
        // The time of saving, not of the server fetch, becomes the stored time used by the
        // interval check.
        long lastFetchMillis = System.currentTimeMillis();
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(token)) {
            // fetch succeeded
            encryptedPrefsProvider.getPrefs()
                    .edit()
                    .putString("SHERBOOK_PUBLIC_KEY", key)
                    .putString("SHERBOOK_AUTHENTICATION_TOKEN", token)
                    .putLong("SHERBOOK_LAST_FETCH_DATE_MILLIS", lastFetchMillis)
                    .apply();
        }
    }

    private long getLastFetchElapsedSeconds() {
        // Integer division truncates, so 59,999 ms since the last fetch gives 59 s.
        return (System.currentTimeMillis() - getLastFetchMillis()) / 1000;
    }

    private long getLastFetchMillis() {
        // -1 marks that no fetch time has been stored.
        return encryptedPrefsProvider.getPrefs().getLong("SHERBOOK_LAST_FETCH_DATE_MILLIS", -1);
    }
}
