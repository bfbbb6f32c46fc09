/*
 * Jeta metacode that links ClientGcmMessageType to ClientAppScope. getMasterClass names the enum.
 * The nested MetaProducerImpl implements the scope's producer interface for it, keeps the scope it
 * was built with, reports itself as implemented and gives the enum class as the produced entity.
 */
package com.telsaria.sherlock.mobile.client.miiles.gcm.enums;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class ClientGcmMessageType_Metacode implements Metacode<ClientGcmMessageType> {

    public Class<ClientGcmMessageType> getMasterClass() {
        return ClientGcmMessageType.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        public boolean isImplemented() {
            return true;
        }

        public Class<? extends ClientGcmMessageType> getEntityClass() {
            return ClientGcmMessageType.class;
        }
    }
}
