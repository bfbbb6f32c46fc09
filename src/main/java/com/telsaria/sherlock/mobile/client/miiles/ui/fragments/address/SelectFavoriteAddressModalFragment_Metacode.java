/*
 * Static Jeta injection for SelectFavoriteAddressModalFragment. When the scope is assignable to
 * ClientAppScope, it assigns baseActionActivityClass the entity class from that scope's
 * BaseActionActivity producer. Per-instance injection does nothing, and it runs from the
 * fragment's static block through MetaHelper.injectStatic.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

@SuppressWarnings("ALL")
public class SelectFavoriteAddressModalFragment_Metacode
        implements
        org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment>,
        org.brooth.jeta.inject.InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment> {

    @Override
    public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope) {
        // With any other scope baseActionActivityClass keeps its previous value, null if never
        // set, and the delete and edit intents would then target that class.
        if (scope.isAssignable(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope.class)) {
            SelectFavoriteAddressModalFragment.baseActionActivityClass = ((com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void inject(org.brooth.jeta.inject.MetaScope<?> scope, com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment obj) {
    }

    public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment> getMasterClass() {
        return SelectFavoriteAddressModalFragment.class;
    }
}
