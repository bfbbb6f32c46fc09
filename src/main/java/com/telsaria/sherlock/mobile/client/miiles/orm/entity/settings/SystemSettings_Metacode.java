/*
 * Supplies the Jeta metacode for SystemSettings: it reports the master class and provides a
 * producer tied to ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class SystemSettings_Metacode implements Metacode<SystemSettings> {
    @Override
    public Class<SystemSettings> getMasterClass() {
        return SystemSettings.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_MetaProducer {
        public ClientAppScope __scope__;

        /**
         * Keeps the scope it was built with; none of the producer methods below read it.
         */
        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public SystemSettings getInstance() {
            // Returns a new, empty SystemSettings on every call, so no instance is shared between
            // callers.
            return new SystemSettings();
        }

        @Override
        public Class<? extends SystemSettings> getEntityClass() {
            return SystemSettings.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
