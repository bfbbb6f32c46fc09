/*
 * Connects SearchAddressByNameFragment to ClientAppScope. inject sets an instance's
 * baseActionActivityClass from the scope's BaseActionActivity producer. injectStatic installs the
 * static provider that newInstance calls, and that provider asks the scope's fragment producer for
 * an instance. Both methods do nothing when the scope is not assignable to ClientAppScope.
 * MetaProducerImpl is the fragment producer, and each getInstance call builds a new fragment with
 * the no-argument constructor.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SearchAddressByNameFragment_Metacode
        implements Metacode<SearchAddressByNameFragment>,
        InjectMetacode<SearchAddressByNameFragment> {

    public void inject(MetaScope<?> scope, SearchAddressByNameFragment object) {
        // The cast below is made only after this check, so any other scope leaves
        // baseActionActivityClass unset.
        if (scope.isAssignable(ClientAppScope.class)) {
            object.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) scope)
                    .com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            // Captured by the provider below, which keeps using this scope for every later get
            // call.
            ClientAppScope_Metacode.MetaScopeImpl metaScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;

            // The producer is looked up again on each get call, and no instance is cached.
            SearchAddressByNameFragment.provider = new Provider<SearchAddressByNameFragment>() {
                public SearchAddressByNameFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_ClientAppScope_MetaProducer()
                            .getInstance();
                }
            };
        }
    }

    public Class<SearchAddressByNameFragment> getMasterClass() {
        return SearchAddressByNameFragment.class;
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Returns a new fragment on every call; fields such as customerType are set afterwards by
         * newInstance.
         */
        public SearchAddressByNameFragment getInstance() {
            return new SearchAddressByNameFragment();
        }

        public Class<? extends SearchAddressByNameFragment> getEntityClass() {
            return SearchAddressByNameFragment.class;
        }

        /**
         * Reports that this producer can supply instances.
         */
        public boolean isImplemented() {
            return true;
        }
    }
}
