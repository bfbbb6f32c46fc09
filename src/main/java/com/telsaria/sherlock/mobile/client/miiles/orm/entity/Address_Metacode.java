/*
 * Lets the ClientAppScope produce Address objects. getMasterClass ties this metacode to Address,
 * and MetaProducerImpl keeps its scope and returns a new, empty Address on every getInstance call
 * rather than a shared one.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class Address_Metacode
        implements Metacode<Address> {

    @Override
    @SuppressWarnings("unchecked")
    public Class<Address> getMasterClass() {
        return Address.class;
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public Address getInstance() {
            return new Address();
        }

        @Override
        public Class<? extends Address> getEntityClass() {
            return Address.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
