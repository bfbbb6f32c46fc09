package com.telsaria.china.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods: override only those needed.
 */
public abstract class TextChangedAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
