/*
 * Lets the ClientAppScope produce BookingDetails. MetaProducerImpl remembers its scope and builds
 * a new, empty BookingDetails on each getInstance call with no caching, so each call returns its
 * own object.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class BookingDetails_Metacode
        implements Metacode<BookingDetails> {

    @Override
    @SuppressWarnings("unchecked")
    public Class<BookingDetails> getMasterClass() {
        return BookingDetails.class;
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public BookingDetails getInstance() {
            return new BookingDetails();
        }

        @Override
        public Class<? extends BookingDetails> getEntityClass() {
            return BookingDetails.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
