/*
 * Registers SelectDropOffAddressAdapter with the Jeta injection metacode. MetaProducerImpl
 * implements the producer interface that ClientAppScope declares for this adapter and keeps the
 * scope it is built with. Each getInstance call builds an adapter from the two listeners it is
 * given. It reports the adapter class as its entity class and answers isImplemented with true.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.Metacode;

public class SelectDropOffAddressAdapter_Metacode implements Metacode<SelectDropOffAddressAdapter> {
    @Override
    public Class<SelectDropOffAddressAdapter> getMasterClass() {
        return SelectDropOffAddressAdapter.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public SelectDropOffAddressAdapter getInstance(OnListItemSelectedListener<WrappedEntity<RecentAddress>> onItemSelectedListener, OnFavouriteAddressActionListener onFavouriteAddressActionListener) {
            // A new adapter on every call, so no two callers share one instance.
            return new SelectDropOffAddressAdapter(onItemSelectedListener, onFavouriteAddressActionListener);
        }

        @Override
        public Class<? extends SelectDropOffAddressAdapter> getEntityClass() {
            return SelectDropOffAddressAdapter.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
