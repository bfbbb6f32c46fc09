package com.telsaria.china.ui.activities;

import android.preference.PreferenceActivity;

import com.telsaria.china.meta.MetaHelper;

/**
 * Base preference screen. Injection happens in the constructor, so injected fields are set
 * before onCreate.
 */
public class ChinaPreferenceActivity extends PreferenceActivity {

    public ChinaPreferenceActivity() {
        MetaHelper.inject(this);
    }
}
