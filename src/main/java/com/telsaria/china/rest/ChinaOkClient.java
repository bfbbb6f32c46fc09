package com.telsaria.china.rest;

import com.squareup.okhttp.OkHttpClient;

import retrofit.client.OkClient;

/**
 * Retrofit client over OkHttp that keeps the OkHttpClient reachable, so its interceptors and
 * calls can be reached later.
 */
public class ChinaOkClient extends OkClient {

    private final OkHttpClient client;

    public ChinaOkClient(OkHttpClient client) {
        super(client);
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
