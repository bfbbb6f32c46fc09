/*
 * Supplies the Jeta metacode for SherlockClientSharedPreferencesInitializer: it names the master
 * class and provides a producer tied to ClientAppScope that creates the initializer.
 */
package com.telsaria.sherlock.mobile.client.miiles.prefs;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class SherlockClientSharedPreferencesInitializer_Metacode implements Metacode<SherlockClientSharedPreferencesInitializer> {
    @Override
    public Class<SherlockClientSharedPreferencesInitializer> getMasterClass() {
        return SherlockClientSharedPreferencesInitializer.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer {
        public ClientAppScope __scope__;

        /**
         * Stores the scope it is created with; none of the methods below read it.
         */
        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public SherlockClientSharedPreferencesInitializer getInstance() {
            // Each call builds a new initializer with the no-argument constructor, and this method
            // sets none of its inherited fields, such as application or prefs.
            return new SherlockClientSharedPreferencesInitializer();
        }

        @Override
        public Class<? extends SherlockClientSharedPreferencesInitializer> getEntityClass() {
            return SherlockClientSharedPreferencesInitializer.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
