/*
 * Generated metadata for CalculateArrivalDelayAction. Its nested producer builds the action for
 * ClientAppScope, and getMasterClass ties the metadata to that action class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import org.brooth.jeta.Metacode;

public class CalculateArrivalDelayAction_Metacode implements Metacode<CalculateArrivalDelayAction> {
    /**
     * Producer used by ClientAppScope. It keeps the scope it was created with.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public CalculateArrivalDelayAction getInstance(JobContext job, JobService requestedService, CustomerType customerType) {
            CalculateArrivalDelayAction inst = new CalculateArrivalDelayAction(job, requestedService, customerType);
            return inst;
        }

        @Override
        public Class<? extends CalculateArrivalDelayAction> getEntityClass() {
            return CalculateArrivalDelayAction.class;
        }

        /**
         * Reports that a working producer exists for this type.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public Class<CalculateArrivalDelayAction> getMasterClass() {
        return CalculateArrivalDelayAction.class;
    }
}
