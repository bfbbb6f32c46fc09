package com.telsaria.china.rest;

import com.squareup.okhttp.Response;

import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Published by ChinaOkHttpClientInterceptor for a response whose code is not 200. A subscriber
 * may resolve it (true: the request is sent again) or resolve every pending response with the
 * same code at once. Left null, the response is returned as it is.
 */
public class UnsuccessfulResponseEvent extends BaseMessage {

    protected final Response response;
    protected Boolean resolved;
    protected Boolean resolvedAll;

    public UnsuccessfulResponseEvent(Response response) {
        this.response = response;
    }

    public Boolean isResolved() {
        return resolved;
    }

    public Boolean isResolvedAll() {
        return resolvedAll;
    }
}
