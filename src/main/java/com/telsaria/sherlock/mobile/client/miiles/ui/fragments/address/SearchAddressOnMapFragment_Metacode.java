/*
 * Injects SearchAddressOnMapFragment. When the scope is a ChinaAppScope, prefs receives that
 * scope's SharedPreferences instance; there is no static injection.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SearchAddressOnMapFragment_Metacode implements Metacode<SearchAddressOnMapFragment>, InjectMetacode<SearchAddressOnMapFragment> {
    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public void inject(MetaScope<?> scope, SearchAddressOnMapFragment target) {
        // Any other scope leaves prefs untouched, so it stays null.
        if (scope.isAssignable(ChinaAppScope.class))
            target.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }

    @Override
    public Class<SearchAddressOnMapFragment> getMasterClass() {
        return SearchAddressOnMapFragment.class;
    }
}
