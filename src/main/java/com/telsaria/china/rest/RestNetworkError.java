package com.telsaria.china.rest;

/**
 * The request did not reach the server or got no answer.
 */
public class RestNetworkError extends RestError {

    public RestNetworkError(String message) {
        super(message);
    }
}
