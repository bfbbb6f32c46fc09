/*
 * Injects the SharedPreferences field of a SwipeToRemoveAdapter. Only a scope assignable to
 * ChinaAppScope supplies a value; with any other scope, inject leaves the field unchanged, and
 * injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SwipeToRemoveAdapter_Metacode implements Metacode<SwipeToRemoveAdapter>, InjectMetacode<SwipeToRemoveAdapter> {

    public void injectStatic(MetaScope<?> metaScope) {
    }

    public void inject(MetaScope<?> metaScope, SwipeToRemoveAdapter instance) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast to the scope implementation depends on the assignability check above.
            instance.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<SwipeToRemoveAdapter> getMasterClass() {
        return SwipeToRemoveAdapter.class;
    }
}
