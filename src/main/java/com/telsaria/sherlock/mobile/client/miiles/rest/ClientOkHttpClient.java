/*
 * Stamps each request passed to newCall with the creating thread's name as its OkHttp tag,
 * rebuilding it because OkHttp requests are immutable.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class ClientOkHttpClient extends OkHttpClient {
    @Override
    public Call newCall(Request request) {
        Request.Builder builder = request.newBuilder();
        builder.tag(Thread.currentThread().getName());
        return super.newCall(builder.build());
    }
}
