/*
 * Jeta metacode for ProfileLoyaltyCardListFragment. Static injection installs a provider that
 * obtains fragments through the ClientAppScope producer, and MetaProducerImpl implements a
 * producer that constructs a new fragment on each call. inject is empty, so instances get no field
 * injection here.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileLoyaltyCardListFragment_Metacode implements Metacode<ProfileLoyaltyCardListFragment>, InjectMetacode<ProfileLoyaltyCardListFragment> {
    public void injectStatic(MetaScope<?> scope) {
        // When the scope is not assignable to ClientAppScope, provider keeps whatever value it
        // already had.
        if(scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            ProfileLoyaltyCardListFragment.provider = new Provider<ProfileLoyaltyCardListFragment>() {
                @Override
                public ProfileLoyaltyCardListFragment get() {
                    // The producer is fetched from the captured scope on every get call, so each
                    // call asks it for an instance anew.
                    return scopeImpl.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public void inject(MetaScope<?> scope, ProfileLoyaltyCardListFragment target) {

    }

    public Class<ProfileLoyaltyCardListFragment> getMasterClass() {
        return ProfileLoyaltyCardListFragment.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scopeImpl) {
            __scope__ = scopeImpl;
        }

        /**
         * Always returns true, marking this producer as available.
         */
        public boolean isImplemented() {
            return true;
        }

        public ProfileLoyaltyCardListFragment getInstance() {
            // Each call constructs a new fragment, and nothing is cached.
            return new ProfileLoyaltyCardListFragment();
        }

        public Class<? extends ProfileLoyaltyCardListFragment> getEntityClass() {
            return ProfileLoyaltyCardListFragment.class;
        }
    }
}
