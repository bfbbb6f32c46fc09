/*
 * Resolves the server base URI the client calls and caches realm lists per customer type, all
 * through the statically injected SharedPreferences and Gson. getWorkingUri returns a previously
 * saved working URI, or picks the first configured candidate that formatServerUri accepts and
 * saves it for later calls. Realm caches are kept as one JSON map per customer type, keyed by the
 * current login's phone or account number, so setRealmsCacheByCustomerType writes the whole map
 * and getRealmsCacheByCustomerType reads the entry for the active login.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.brooth.jeta.inject.Inject;

public class RestHelper {
    public static final String URL_SEPARATOR = ";";
    @Inject
    protected static SharedPreferences prefs;
    @Inject
    protected static Gson prefsGson;

    static {
        // Runs at class initialisation, so both injected fields are set before any static method
        // here reads them.
        MetaHelper.injectStatic(RestHelper.class);
    }

    public static @Nullable
    String getWorkingUri() {
        Context context = MetaHelper.app();
        String workingUrl = prefs.getString("WORKING_SERVER_URI", null);

        // Candidates are scanned only when nothing is saved yet; they come from the server-uri
        // preference, falling back to the built-in string resource, split on ";".
        if (StringUtils.isBlank(workingUrl)) {
            String[] serverUris = prefs.getString(
                    context.getString(R.string.pref_server_uri_key),
                    context.getString(R.string.serverUri)
            ).split(URL_SEPARATOR);

            // A candidate without an http or https scheme formats to null and is skipped; the
            // first accepted one is normalised, saved and returned, and null is returned when none
            // qualify.
            for (String candidate : serverUris) {
                String uri = formatServerUri(candidate);
                if (StringUtils.isNotBlank(uri)) {
                    prefs.edit()
                            .putString("WORKING_SERVER_URI", uri)
                            .apply();
                    return uri;
                }
            }
        } else
            return workingUrl;

        return null;
    }

    public static String[] getServerUrls() {
        Context context = MetaHelper.app();
        String servers = prefs.getString(
                context.getString(R.string.pref_server_uri_key),
                context.getString(R.string.serverUri)
        );
        // Splits on the same ";" as URL_SEPARATOR but returns the raw entries without
        // formatServerUri normalisation.
        return servers.split(";");
    }

    /**
     * Replaces the whole stored map for the type; retail writes the INDIVIDUAL key and everything
     * else writes the CORPORATE key.
     */
    public static void setRealmsCacheByCustomerType(Map<String, List<String>> realmsList, CustomerType customerType) {
        String key = customerType.isRetail() ? "INDIVIDUAL_REALMS_SERVER_URI_CACHE" :
                "CORPORATE_REALMS_SERVER_URI_CACHE";
        String realmsSrt = prefsGson.toJson(realmsList);
        prefs.edit().putString(key, realmsSrt).apply();
    }

    public static String getRealmsCacheKeyByCustomerType(CustomerType customerType) {
        // Yields an empty string when the login value was never saved, which then simply finds no
        // entry in the map.
        return customerType.isRetail() ? prefs.getString("RETAIL_LOGIN_FLOW_PHONE", "") :
                prefs.getString("CORPORATE_LOGIN_FLOW_ACCOUNT_NUMBER", "");
    }

    public static HashMap<String, List<String>> getAllRealmsCacheByCustomerType(CustomerType customerType) {
        // The "{}" default makes an empty cache decode to an empty map rather than null, so
        // callers can call get on it directly.
        String realmsStr = customerType.isRetail() ?
                prefs.getString("INDIVIDUAL_REALMS_SERVER_URI_CACHE", "{}") :
                prefs.getString("CORPORATE_REALMS_SERVER_URI_CACHE", "{}");

        Type mapType = new TypeToken<HashMap<String, List<String>>>() {
        }.getType();
        return prefsGson.fromJson(realmsStr, mapType);
    }

    public static @Nullable
    List<String> getRealmsCacheByCustomerType(CustomerType customerType) {
        String key  = getRealmsCacheKeyByCustomerType(customerType);
        // Null when the map has no entry for the active login's key.
        return getAllRealmsCacheByCustomerType(customerType).get(key);
    }

    public static @Nullable
    String formatServerUri(String uri) {
        if (StringUtils.isBlank(uri))
            return null;

        String formattedUri = uri.trim().toLowerCase(Locale.getDefault());
        if (!(formattedUri.startsWith("http://") || formattedUri.startsWith("https://")))
            return null;

        return formattedUri.endsWith("/") ? formattedUri.substring(0, formattedUri.length() - 1) : formattedUri;
    }
}
