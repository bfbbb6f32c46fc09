package com.telsaria.china.rest;

/**
 * The server answered with an HTTP error. The cause is the RetrofitError, whose message starts
 * with the status code.
 */
public class RestServerError extends RestError {

    private final int responseCode;

    public RestServerError(int responseCode, Throwable cause) {
        super("HTTP " + responseCode, cause);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
