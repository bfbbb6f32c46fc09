/*
 * Result of a web service call: either a value or the server-error and network-problem flags, with
 * chaining setters for building one response from another.
 */
package com.telsaria.china.ws;

public class WsResponse<T> {
    public boolean serverError = false;
    public boolean networkProblems = false;
    public T value = null;

    public WsResponse() {
    }

    public WsResponse(T value)
    {
        this.value=value;
    }

    public WsResponse(boolean serverError, boolean networkProblems) {
        this.serverError = serverError;
        this.networkProblems = networkProblems;
    }

    public boolean hasProblems() {
        return networkProblems || serverError;
    }

    /**
     * Takes both flags from a response of any element type, so a failure can be passed on as a
     * result of a different type.
     */
    public WsResponse<T> copyProblems(WsResponse<?> response) {
        networkProblems = response.networkProblems;
        serverError = response.serverError;
        return this;
    }

    public WsResponse<T> copyValue(T value) {
        this.value = value;
        return this;
    }
}
