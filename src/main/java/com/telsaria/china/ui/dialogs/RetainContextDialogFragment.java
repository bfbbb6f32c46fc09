/*
 * Dialog fragment base that carries a subclass-defined Serializable context across state saves.
 * onSaveInstanceState writes it under a fixed key when it is non-null, and onCreate hands it back
 * through setRetainContext when a saved bundle exists.
 */
package com.telsaria.china.ui.dialogs;

import android.os.Bundle;

import java.io.Serializable;

public abstract class RetainContextDialogFragment<R extends Serializable> extends BaseDialogFragment {

    protected abstract R getRetainContext();
    protected abstract void setRetainContext(R context);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation the bundle is null, so the subclass keeps its own initial context; a
        // saved bundle without the key restores null.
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
