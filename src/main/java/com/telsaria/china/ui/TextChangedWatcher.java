package com.telsaria.china.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the text after a change: afterTextChanged must be implemented, the other two
 * may be overridden.
 */
public abstract class TextChangedWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
