/*
 * Injects LostPropertyListAdapter.resources. inject checks that the scope is assignable to
 * ChinaAppScope, casts it to that scope's implementation and takes the Resources instance from its
 * producer. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("UnnecessaryLocalVariable")
public class LostPropertyListAdapter_Metacode implements Metacode<LostPropertyListAdapter>, InjectMetacode<LostPropertyListAdapter> {

    @Override
    public Class<LostPropertyListAdapter> getMasterClass() {
        return LostPropertyListAdapter.class;
    }

    @Override
    @SuppressWarnings("all")
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    @SuppressWarnings("all")
    public void inject(MetaScope<?> metaScope, LostPropertyListAdapter tInstance) {
        MetaScope<?> scope = metaScope;
        // Any other scope leaves resources as it was, so the adapter must be injected from a
        // ChinaAppScope before job numbers are formatted.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl thisScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            tInstance.resources = thisScope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
