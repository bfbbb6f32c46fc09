/*
 * Supplies Jeta metadata for BookingSettings: getMasterClass names the entity, and
 * MetaProducerImpl, built with a ClientAppScope, hands out a new BookingSettings on each
 * getInstance call.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class BookingSettings_Metacode implements Metacode<BookingSettings> {

    public Class<BookingSettings> getMasterClass() {
        return BookingSettings.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Nothing is cached: every call constructs a fresh instance, so two calls never return the
         * same object.
         */
        public BookingSettings getInstance() {
            return new BookingSettings();
        }

        public Class<? extends BookingSettings> getEntityClass() {
            return BookingSettings.class;
        }

        /**
         * Always true, marking this producer as an implemented one.
         */
        public boolean isImplemented() {
            return true;
        }
    }
}
