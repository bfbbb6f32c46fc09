/*
 * Adds identifying headers to every Retrofit request: the user agent, two locale headers and the
 * feature list from resources. Once a retail login is stored, it also adds the token, which
 * ClientOkHttpClientInterceptor later checks against preferences.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Arrays;

import org.brooth.jeta.inject.Inject;

import retrofit.RequestInterceptor;

public class ClientRequestInterceptor implements RequestInterceptor {

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Context context;

    protected String userAgent;
    private String acceptLanguage;
    // separator the cached acceptLanguage was built with
    private char acceptLanguageSeparator;

    public ClientRequestInterceptor() {
        MetaHelper.inject(this);
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", getUserAgent());
        request.addHeader("Accept-Language", getHttpAcceptLanguage('-'));
        request.addHeader("Sherbook-Locale", getHttpAcceptLanguage('_'));
        request.addHeader("API-FEATURES", concatSherbookFeatures(context.getResources().getStringArray(R.array.sherbook_features)));
        if (prefs.contains("LOGGED_IN_RETAIL")) {
            request.addHeader("token", prefs.getString("LOGGED_IN_RETAIL", ""));
        }
    }

    public String getUserAgent() {
        // Built once and cached; a missing version name or build number appears as the text
        // "null", since plain string concatenation is used.
        if (userAgent == null) {
            userAgent = prefs.getString("APP_VERSION_NAME", null)
                    + "(" + prefs.getInt("APP_VERSION_CODE", 0) + ")"
                    + "/" + prefs.getString("TEAMCITY_BUILD_NUMBER", null) + " "
                    + Build.MANUFACTURER + "/" + Build.MODEL + " Android/" + Build.VERSION.RELEASE;
        }
        return userAgent;
    }

    public synchronized String getHttpAcceptLanguage(char lang) {
        // intercept asks for '-' then '_', so with one cached slot the value is rebuilt on each of
        // those calls; synchronized keeps the value and its separator consistent across threads.
        if (acceptLanguage == null || acceptLanguageSeparator != lang) {
            acceptLanguage = AppUtils.getHttpAcceptLanguage(lang);
            acceptLanguageSeparator = lang;
        }
        return acceptLanguage;
    }

    private String concatSherbookFeatures(String[] features) {
        // Arrays.toString gives "[a, b]"; stripping brackets and all whitespace yields "a,b",
        // which also removes any spaces inside an entry.
        String text = Arrays.toString(features);
        text = text.replaceAll("[\\[\\]\\s]", "");
        return text;
    }
}
