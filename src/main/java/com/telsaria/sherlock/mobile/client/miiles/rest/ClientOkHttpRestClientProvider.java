/*
 * Configures the OkHttp client used for REST calls: connect and read timeouts come from the
 * HTTP_TIMEOUT preference, 30 seconds by default, and every client shares one in-memory cookie
 * store.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.telsaria.china.rest.OkHttpRestClientProvider;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import org.brooth.jeta.inject.Inject;

public class ClientOkHttpRestClientProvider extends OkHttpRestClientProvider {

    /**
     * Static, so cookies from any response are sent on later requests from every client this class
     * configures, and they last only for the process.
     */
    protected static final CookieManager inMemoryCookieManager = new CookieManager();

    static {
        inMemoryCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    @Inject
    protected SharedPreferences prefs;

    @NonNull
    @Override
    public OkHttpClient getOkHttpClient() {
        return getOkHttpClient(prefs.getInt("HTTP_TIMEOUT", 30), TimeUnit.SECONDS);
    }

    @NonNull
    public OkHttpClient getOkHttpClient(int timeout, TimeUnit timeUnit) {
        OkHttpClient okHttpClient = super.getOkHttpClient();

        okHttpClient.setConnectTimeout(timeout, timeUnit);
        okHttpClient.setCookieHandler(inMemoryCookieManager);
        okHttpClient.setReadTimeout(timeout, timeUnit);

        return okHttpClient;
    }

    @Override
    public OkHttpClient createOkHttpClient() {
        return new ClientOkHttpClient();
    }


}
