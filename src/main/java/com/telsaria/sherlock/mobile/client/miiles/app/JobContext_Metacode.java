/*
 * Jeta metacode for JobContext. It names JobContext as the master class and provides a producer
 * for the ClientAppScope. The producer builds a new JobContext on every call, through whichever
 * constructor matches the arguments. It stores the scope it was created with.
 */
package com.telsaria.sherlock.mobile.client.miiles.app;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import org.brooth.jeta.Metacode;

public class JobContext_Metacode implements Metacode<JobContext> {
    @Override
    public Class<JobContext> getMasterClass() {
        return JobContext.class;
    }

    /**
     * Producer registered under ClientAppScope's generated interface for JobContext.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_JobContext_MetaProducer {
        public ClientAppScope __scope__;
        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }
        @Override
        public JobContext getInstance() {
            // Returns a fresh instance each call with no caching, so callers never share a
            // context.
            return new JobContext();
        }
        @Override
        public JobContext getInstance(BookingDetails bookingDetails, BookingOperationType operationType) {
            // Passes the booking and operation type straight to the copying constructor, including
            // its normalization of RETURN to REPEAT.
            return new JobContext(bookingDetails, operationType);
        }
        @Override
        public Class<? extends JobContext> getEntityClass() {
            return JobContext.class;
        }
        @Override
        public boolean isImplemented() {
            // Reports that this producer is present.
            return true;
        }
    }
}
