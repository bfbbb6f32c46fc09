package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseSwipeAdapter_Metacode implements Metacode<BaseSwipeAdapter>, InjectMetacode<BaseSwipeAdapter> {

    public void injectStatic(MetaScope<?> metaScope) {
    }

    public void inject(MetaScope<?> metaScope, BaseSwipeAdapter instance) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            instance.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<BaseSwipeAdapter> getMasterClass() {
        return BaseSwipeAdapter.class;
    }
}
