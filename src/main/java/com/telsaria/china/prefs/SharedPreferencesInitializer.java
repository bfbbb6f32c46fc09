/*
 * Writes startup values into the app's plain SharedPreferences in one editor batch. init checks
 * the INITED flag. On the first run it copies the constant entries from
 * const_shared_prefs.properties and sets INITED and FIRST_RUN; on later runs it removes FIRST_RUN.
 * On every run it then writes the device ID, the app version and the entries of
 * var_shared_prefs.properties. The helpers write only to the editor they are given, and nothing is
 * stored until init commits. Reads through prefs inside the helpers therefore see the state
 * committed by earlier runs.
 */
package com.telsaria.china.prefs;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class SharedPreferencesInitializer {
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Application application;

    public SharedPreferencesInitializer() {
        MetaHelper.inject(this);
    }

    @SuppressLint("CommitPrefEdits")
    public void init() {
        // One editor collects every write of this run, and the single commit at the end applies
        // them together.
        SharedPreferences.Editor editor = prefs.edit();

        // first run?
        if (!prefs.getBoolean("INITED", false)) {
            Logger.INSTANCE.d("init const prefs...");

            initConstSharedPreferences(editor);

            // FIRST_RUN stays true only until the next init call removes it, so it marks the first
            // launch with empty preferences.
            editor.putBoolean("INITED", true)
                    .putBoolean("FIRST_RUN", true);
        } else if (prefs.contains("FIRST_RUN")) {
            editor.remove("FIRST_RUN");
        }

        Logger.INSTANCE.d("init var prefs...");
        initVarSharedPreferences(editor);

        // commit is synchronous, so the values are written before init returns.
        editor.commit();
    }

    /**
     * Runs on every init, so the version values and the var properties are overwritten with
     * current values on each launch.
     */
    public void initVarSharedPreferences(SharedPreferences.Editor editor) {
        initDeviceId(editor);

        // APP_VERSION_CODE, APP_VERSION_NAME
        try {
            PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            editor.putInt("APP_VERSION_CODE", pi.versionCode);
            editor.putString("APP_VERSION_NAME", pi.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is treated as fatal, rather than leaving the
            // version keys unset.
            throw new RuntimeException(e);
        }

        // other custom shared prefs from assets (usually, build number)
        try {
            AssetManager assets = application.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("var_shared_prefs.properties")));
            java.util.Properties properties = new java.util.Properties();
            properties.load(reader);
            reader.close();

            fetchSharedPreferences(editor, properties);
        } catch (IOException e) {
            Logger.INSTANCE.d("no var_shared_prefs.properties in the assets");

            // Without the file, APP_BUILD_NUMBER is set to 0, so the key still exists as a long.
            initBuildNumberByDefault(editor);
        }
    }

    /**
     * Copies each property into the editor. Only APP_BUILD_NUMBER is parsed and stored as a long
     * (for example "1234" becomes 1234L); every other entry is stored as a string. A non-numeric
     * build number throws NumberFormatException out of init.
     */
    public void fetchSharedPreferences(SharedPreferences.Editor editor, java.util.Properties properties){
        for (Object k : properties.keySet()) {
            String key = k.toString();
            String value = properties.getProperty(key);

            Logger.INSTANCE.d("var item from var_shared_prefs.properties, %s=%s", key, value);
            if (key.equals("APP_BUILD_NUMBER")) {
                editor.putLong(key, Long.parseLong(value));
            } else {
                editor.putString(key, value);
            }
        }
    }

    public void initBuildNumberByDefault(SharedPreferences.Editor editor){
        editor.putLong("APP_BUILD_NUMBER", 0);
    }

    public void initConstSharedPreferences(SharedPreferences.Editor editor){
        readConstAssets(editor);
    }


    /**
     * Once stored, ANDROID_ID is never replaced, so the ID stays stable across launches.
     */
    public void initDeviceId(SharedPreferences.Editor editor) {
        if (prefs.contains("ANDROID_ID")) {
            return;
        }

        Logger.INSTANCE.w("There is no Android ID in prefs.");
        editor.putString("ANDROID_ID", getAndroidID(editor));
    }


    /**
     * Returns the platform ANDROID_ID with an "AID:" prefix. When the platform returns null it
     * returns "UUID:" plus a random UUID kept under RANDOM_ID, so later calls reuse the same
     * value. A newly made RANDOM_ID only goes into the editor, to be committed by init.
     */
    public String getAndroidID(SharedPreferences.Editor editor){
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            id = "AID:" + id;
        }

        if (id == null) {
            String randomId = prefs.getString("RANDOM_ID", "");
            if (StringUtils.isBlank(randomId)) {
                randomId = UUID.randomUUID().toString();
                editor.putString("RANDOM_ID", randomId);
            }
            id = "UUID:" + randomId;
        }

        return id;
    }


    /**
     * Every const value is stored as a string. This only runs on the first init, so later changes
     * to the asset file do not reach preferences that are already initialized.
     */
    public void readConstAssets(SharedPreferences.Editor editor){
        try {
            AssetManager assets = application.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("const_shared_prefs.properties")));
            java.util.Properties properties = new java.util.Properties();
            properties.load(reader);
            reader.close();

            for (Object k : properties.keySet()) {
                String key = k.toString();
                String value = properties.getProperty(key);
                editor.putString(key, value);
                Logger.INSTANCE.d("const item from const_shared_prefs.properties, %s=%s", key, value);
            }
        } catch (IOException e) {
            // A missing file is not an error; the first run still finishes, just without const
            // entries.
            Logger.INSTANCE.d("no const_shared_prefs.properties in the assets");
        }
    }
}
