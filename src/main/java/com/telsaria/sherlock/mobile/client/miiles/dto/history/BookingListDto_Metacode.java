/*
 * Jeta metacode for BookingListDto that reports the master class and provides a producer bound to
 * ClientAppScope. That producer implements the interface declared in ClientAppScope_Metacode and
 * builds plain instances.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.history;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class BookingListDto_Metacode implements Metacode<BookingListDto> {

    @Override
    public Class<BookingListDto> getMasterClass() {
        return BookingListDto.class;
    }

    /* ===============================================================================================================
                                                     Inject
        =============================================================================================================== */

    public static class MetaProducerImpl implements
            ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_MetaProducer {

        /**
         * Holds the scope passed to the constructor; getInstance does not read it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Builds a new instance on every call through the no-argument constructor, so callers
         * never share one object.
         */
        @Override
        public BookingListDto getInstance() {
            return new BookingListDto();
        }

        @Override
        public Class<? extends BookingListDto> getEntityClass() {
            return BookingListDto.class;
        }

        /**
         * Always true, reporting that this producer is a real implementation.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
    // --- Inject


}
