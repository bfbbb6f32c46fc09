package com.telsaria.china.utils;

import android.app.Application;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * Shows short toasts from anywhere, on the application context.
 */
public class Toast {

    @Inject
    protected Application application;

    public Toast() {
        MetaHelper.inject(this);
    }

    public void show(CharSequence text) {
        android.widget.Toast.makeText(application, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
