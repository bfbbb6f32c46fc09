package com.telsaria.china;

/**
 * The result of an asynchronous call: onComplete with the result, or onError with the failure.
 */
public interface Callback<T, E> {
    void onComplete(T result);

    void onError(E error);
}
