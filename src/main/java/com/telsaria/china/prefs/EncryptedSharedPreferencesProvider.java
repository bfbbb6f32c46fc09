/*
 * Supplies a SharedPreferences store whose keys and values are encrypted when the platform allows
 * it, and otherwise falls back to the injected plain preferences. The constructor injects the
 * fields first and then builds the store, because initPrefs reads both application and prefs.
 * Callers only read the result through getPrefs.
 */
package com.telsaria.china.prefs;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class EncryptedSharedPreferencesProvider {
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Application application;
    /**
     * Set once, in initPrefs: either the encrypted store or the very same object as the injected
     * prefs.
     */
    private SharedPreferences encryptedPrefs;

    public EncryptedSharedPreferencesProvider() {
        MetaHelper.inject(this);
        initPrefs();
    }

    private void initPrefs() {
        Logger.INSTANCE.v("init encrypted shared preferences");
        // Encryption is only tried on API 23 and later; older versions go straight to the plain
        // store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The file name is the package name plus a fixed suffix, so this store stays apart
                // from the plain preferences. Key names use the deterministic AES256_SIV scheme,
                // so the same key always encrypts the same way and lookups by key still work.
                encryptedPrefs = EncryptedSharedPreferences.create(
                        application,
                        application.getPackageName() + "_encrypted_preferences",
                        new MasterKey.Builder(application).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
                Logger.INSTANCE.v("encrypted preferences has been successfully created");
            } catch (IOException | GeneralSecurityException e) {
                if (e instanceof IOException) {
                    Logger.INSTANCE.v("An IO exception occured while initializing encrypted shared prefs: " + e.getMessage() + " .Init them by default prefs.");
                } else {
                    Logger.INSTANCE.v("A GeneralSecurityException occured while initializing encrypted shared prefs: " + e.getMessage() + " .Init them by default prefs.");
                }
                // On either failure callers still get a working store, but the data in it is not
                // encrypted.
                encryptedPrefs = prefs;
            }
        } else {
            Logger.INSTANCE.v("android OS < Android.M. Use default prefs.");
            encryptedPrefs = prefs;
        }
    }

    public SharedPreferences getPrefs() {
        return encryptedPrefs;
    }
}
