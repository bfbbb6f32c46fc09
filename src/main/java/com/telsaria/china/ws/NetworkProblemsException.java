/*
 * Checked exception for failed network exchanges, built from a message or a wrapped cause.
 */
package com.telsaria.china.ws;

public class NetworkProblemsException extends Exception {
    public NetworkProblemsException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkProblemsException(Throwable throwable) {
        super(throwable);
    }
}
