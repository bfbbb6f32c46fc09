/*
 * Fragment base that keeps a subclass-defined Serializable context in two ways: the fragment
 * instance is retained across configuration changes, and the context is also written to the
 * saved-state bundle under a fixed key. On recreation from a bundle, onCreate passes it back
 * through setRetainContext.
 */
package com.telsaria.china.ui.fragments;

import android.os.Bundle;

import java.io.Serializable;

public abstract class RetainContextFragment<R extends Serializable> extends ChinaFragment {

    protected abstract R getRetainContext();
    protected abstract void setRetainContext(R context);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps the fields of this instance alive across rotation, while the bundle path
        // covers process recreation.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            //noinspection unchecked
            setRetainContext((R) savedInstanceState.getSerializable("RETAIN_CONTEXT"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        R retainContext = getRetainContext();
        if (retainContext != null) {
            outState.putSerializable("RETAIN_CONTEXT", retainContext);
        }
    }
}
