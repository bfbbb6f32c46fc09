package com.telsaria.china;

public class CallbackAdapter<T, E> implements Callback<T, E> {

    @Override
    public void onComplete(T result) {
    }

    @Override
    public void onError(E error) {
    }
}
