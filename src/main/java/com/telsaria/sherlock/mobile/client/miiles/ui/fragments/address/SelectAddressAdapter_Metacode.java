/*
 * Producer for SelectAddressAdapter within ClientAppScope. getInstance builds a new adapter from
 * the two listeners on every call, and isImplemented reports that this producer is available.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.Metacode;

public class SelectAddressAdapter_Metacode implements Metacode<SelectAddressAdapter> {
    @Override
    public Class<SelectAddressAdapter> getMasterClass() {
        return SelectAddressAdapter.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public SelectAddressAdapter getInstance(OnListItemSelectedListener<WrappedEntity<RecentAddress>> onListItemSelectedListener, OnFavouriteAddressActionListener listener) {
            // No instance is cached; each caller gets its own adapter, bound to the listeners it
            // passes in.
            return new SelectAddressAdapter(onListItemSelectedListener, listener);
        }

        @Override
        public Class<? extends SelectAddressAdapter> getEntityClass() {
            return SelectAddressAdapter.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
