/*
 * Provides the injection code for ProfileVoucherListFragment. injectStatic sets the fragment's
 * static provider, but only when given the client app scope. The provider looks up this class's
 * producer in that scope and calls getInstance. MetaProducerImpl is the producer, and it builds a
 * plain new fragment each time it is called.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileVoucherListFragment_Metacode
        implements Metacode<ProfileVoucherListFragment>, InjectMetacode<ProfileVoucherListFragment> {

    public Class<ProfileVoucherListFragment> getMasterClass() {
        return ProfileVoucherListFragment.class;
    }

    /**
     * Left empty because the fragment declares no instance fields for injection.
     */
    public void inject(MetaScope<?> scope, ProfileVoucherListFragment e) {
    }

    public void injectStatic(MetaScope<?> scope) {
        // For any other scope nothing is assigned and the fragment's provider stays unset.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // Each get call asks the scope for the producer again instead of keeping a single
            // fragment.
            ProfileVoucherListFragment.provider = new Provider<ProfileVoucherListFragment>() {
                @Override
                public ProfileVoucherListFragment get() {
                    // The scope cast above is what gives access to this producer accessor.
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_ClientAppScope_MetaProducer()
                            .getInstance();
                }
            };
        }
    }

    /**
     * Producer for the fragment inside ClientAppScope; the scope is stored but not used to build
     * instances.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public ProfileVoucherListFragment getInstance() {
            // Returns a new fragment with no arguments and nothing injected on each call.
            ProfileVoucherListFragment instance = new ProfileVoucherListFragment();
            return instance;
        }

        public Class<? extends ProfileVoucherListFragment> getEntityClass() {
            return ProfileVoucherListFragment.class;
        }

        /**
         * Reports that this producer has a working implementation.
         */
        public boolean isImplemented() {
            return true;
        }

    }

}
