/*
 * Seeds the client's SharedPreferences: it resets the server URI to the bundled default unless a
 * manual one is flagged, writes fixed values such as HTTP_TIMEOUT and APP_ID, and clears cached
 * history map images when the bundled image version rises. It uses the application and prefs
 * fields and the readConstAssets step of the parent SharedPreferencesInitializer.
 */
package com.telsaria.sherlock.mobile.client.miiles.prefs;

import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.SharedPreferencesInitializer;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Properties;

import org.brooth.jeta.inject.Producer;

@Producer
public class SherlockClientSharedPreferencesInitializer extends SharedPreferencesInitializer {
    @Override
    public void initVarSharedPreferences(SharedPreferences.Editor editor) {
        super.initVarSharedPreferences(editor);
        final String serverUriKey =
                application.getString(R.string.pref_server_uri_key);
        // Unless MANUAL_SERVER_URI_SET is true, the stored URI is dropped and the constants are
        // rewritten, so each time this runs a URI saved without that flag is replaced by the
        // default below.
        if (!prefs.getBoolean("MANUAL_SERVER_URI_SET", false)) {
            editor.remove(serverUriKey).apply();
            initConstSharedPreferences(editor);
        }

        if (!prefs.contains(serverUriKey)) {
            String defaultServerUri = application.getString(R.string.serverUri);

            Logger.INSTANCE.d("Set default server uri: %s", defaultServerUri);

            editor.putString(
                    serverUriKey,
                    defaultServerUri
            );
        }

        // Parsing throws NumberFormatException if the resource is not an integer. Example: with
        // nothing stored, -1 is read; a bundled version of 2 is greater, so 2 is saved and every
        // file named history_item_ followed by anything is deleted; while 2 stays stored, this
        // block is skipped.
        int nativeHistoryItemsMapImageVersion =
                Integer.parseInt(application.getString(R.string.historyItemsMapImageVersion));
        int storedHistoryItemsMapImageVersion =
                prefs.getInt("HISTORY_ITEMS_MAP_IMAGE_VERSION", -1);
        if (storedHistoryItemsMapImageVersion < nativeHistoryItemsMapImageVersion) {
            prefs.edit().putInt("HISTORY_ITEMS_MAP_IMAGE_VERSION", nativeHistoryItemsMapImageVersion).apply();
            for (String file : application.getFilesDir().list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.matches("history_item_.*");
                }
            })) {
                application.deleteFile(file);
            }
        }
    }

    @Override
    public void fetchSharedPreferences(SharedPreferences.Editor editor, Properties properties) {
        // Every property is copied as a string under its own key, TEAMCITY_BUILD_NUMBER included.
        for (Object varPrefItem : properties.keySet()) {
            String varPref = varPrefItem.toString();
            String varPrefValue = properties.getProperty(varPref);
            Logger.INSTANCE.d("var item from var_shared_prefs.properties, %s=%s", varPref, varPrefValue);

            if (varPref.equals("TEAMCITY_BUILD_NUMBER")) {
                editor.putString("TEAMCITY_BUILD_NUMBER", varPrefValue);
            } else {
                editor.putString(varPref, varPrefValue);
            }
        }
    }

    @Override
    public void initConstSharedPreferences(SharedPreferences.Editor editor) {
        super.readConstAssets(editor);

        editor.putInt("HTTP_TIMEOUT", 60);
        editor.putString("APP_ID", application.getPackageName());
        // commit() synchronously writes every change queued on this editor, including any made on
        // it before this call.
        editor.commit();
    }

    @Override
    public void initDeviceId(SharedPreferences.Editor editor) {
    }

    @Override
    public void initBuildNumberByDefault(SharedPreferences.Editor editor) {
        // Putting null for a key removes it from SharedPreferences, so by default no build number
        // is left stored.
        editor.putString("TEAMCITY_BUILD_NUMBER", null);
    }
}
