package com.telsaria.china;

public class ThrowableCallbackAdapter<T> implements Callback<T, Throwable> {

    @Override
    public void onComplete(T result) {
    }

    @Override
    public void onError(Throwable error) {
        throw new RuntimeException(error);
    }

}
