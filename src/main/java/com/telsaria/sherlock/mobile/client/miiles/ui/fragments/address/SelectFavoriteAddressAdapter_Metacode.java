/*
 * Injects SelectFavoriteAddressAdapter through Jeta by setting the adapter's context field to the
 * Application instance produced by the application scope. Static injection does nothing, and
 * getMasterClass binds this metacode to the adapter class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

@SuppressWarnings("ALL")
public class SelectFavoriteAddressAdapter_Metacode
        implements
        org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter>,
        org.brooth.jeta.inject.InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter> {

    @Override
    public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope) {
    }

    @Override
    public void inject(org.brooth.jeta.inject.MetaScope<?> scope, com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter obj) {
        // The context field is set only when the given scope is assignable to ChinaAppScope. Any
        // other scope leaves context untouched.
        if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) {
            obj.context = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope).android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter> getMasterClass() {
        return SelectFavoriteAddressAdapter.class;
    }
}
