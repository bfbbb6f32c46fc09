package com.telsaria.china.actions.rest;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;

/**
 * The outcome of a REST action: a value, or the network or server error that prevented it.
 */
public class RestActionResult<T> {

    public T value;
    public RestServerError serverError;
    public RestNetworkError networkError;

    /**
     * Takes Object because a value can also come from an error response body (RetrofitError.getBody).
     */
    @SuppressWarnings("unchecked")
    public RestActionResult(Object value) {
        this.value = (T) value;
    }

    public RestActionResult(RestServerError serverError) {
        this.serverError = serverError;
    }

    public RestActionResult(RestNetworkError networkError) {
        this.networkError = networkError;
    }

    public boolean isSuccessful() {
        return serverError == null && networkError == null;
    }

    public RestError getError() {
        return networkError != null ? networkError : serverError;
    }
}
