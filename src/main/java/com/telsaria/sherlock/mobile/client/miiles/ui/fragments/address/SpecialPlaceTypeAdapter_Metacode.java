/*
 * Jeta injection hook for SpecialPlaceTypeAdapter. When the scope is a ChinaAppScope it sets the
 * adapter's context from the scope's Context producer. Static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class SpecialPlaceTypeAdapter_Metacode implements
        Metacode<SpecialPlaceTypeAdapter>,
        InjectMetacode<SpecialPlaceTypeAdapter> {

    @Override
    public Class<SpecialPlaceTypeAdapter> getMasterClass() {
        return SpecialPlaceTypeAdapter.class;
    }


    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    /**
     * Any scope not assignable to ChinaAppScope leaves context unchanged.
     */
    @Override
    public void inject(MetaScope<?> scope, SpecialPlaceTypeAdapter target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl metaScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            target.context = metaScope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
