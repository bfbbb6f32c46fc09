/*
 * Supplies the injected Resources for FavoriteAddressesListAdapter from a Jeta scope. When the
 * scope is a ChinaAppScope, its Resources producer provides the instance. Otherwise the field is
 * left untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteAddressesListAdapter_Metacode implements Metacode<FavoriteAddressesListAdapter>, InjectMetacode<FavoriteAddressesListAdapter> {

    /**
     * Empty, as the adapter declares no static injected members.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
    
    @Override
    public void inject(MetaScope<?> scope, FavoriteAddressesListAdapter object) {
        // For any scope not assignable to ChinaAppScope, resources stays null, and header text
        // updates would then fail.
        if (scope.isAssignable(ChinaAppScope.class)) {
            object.resources = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
                    .android_content_res_Resources_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }
    
    public Class<FavoriteAddressesListAdapter> getMasterClass() {
        return FavoriteAddressesListAdapter.class;
    }
}
