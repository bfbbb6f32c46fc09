package com.telsaria.china.rest;

import com.squareup.okhttp.OkHttpClient;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

import retrofit.client.Client;

/**
 * Builds the Retrofit client. The app-scope ChinaOkHttpClientInterceptor goes first in the OkHttp
 * interceptor list, where ClientRestManager looks it up.
 */
public class OkHttpRestClientProvider {

    @Inject
    protected ChinaOkHttpClientInterceptor interceptor;

    public OkHttpRestClientProvider() {
        MetaHelper.inject(this);
    }

    public Client get() {
        return new ChinaOkClient(getOkHttpClient());
    }

    public OkHttpClient getOkHttpClient() {
        OkHttpClient client = createOkHttpClient();
        client.interceptors().add(0, interceptor);
        interceptor.addOkHttpClient(client);
        return client;
    }

    protected OkHttpClient createOkHttpClient() {
        return new OkHttpClient();
    }
}
