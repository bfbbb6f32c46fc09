package com.telsaria.china.ui.activities;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChinaPreferenceActivity_Metacode implements Metacode<ChinaPreferenceActivity>, InjectMetacode<ChinaPreferenceActivity> {

    /**
     * ChinaPreferenceActivity declares no injected fields; its subclasses' metacodes fill theirs.
     */
    public void injectStatic(MetaScope<?> _scope_) {
    }

    public void inject(MetaScope<?> _scope_, ChinaPreferenceActivity _master_) {
    }

    public Class<ChinaPreferenceActivity> getMasterClass() {
        return ChinaPreferenceActivity.class;
    }
}
