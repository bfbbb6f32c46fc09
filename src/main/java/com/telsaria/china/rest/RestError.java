package com.telsaria.china.rest;

/**
 * Checked base of the REST failures. The service interfaces declare its two subtypes.
 */
public class RestError extends Exception {

    public RestError(String message) {
        super(message);
    }

    public RestError(String message, Throwable cause) {
        super(message, cause);
    }
}
