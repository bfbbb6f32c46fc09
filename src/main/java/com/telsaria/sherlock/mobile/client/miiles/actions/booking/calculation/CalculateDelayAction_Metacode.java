/*
 * Generated metadata for CalculateDelayAction. It provides a ClientAppScope producer that
 * constructs the action and names the action as its master class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import org.brooth.jeta.Metacode;

public class CalculateDelayAction_Metacode implements Metacode<CalculateDelayAction> {
    /**
     * Producer registered with ClientAppScope. It holds the scope passed to its constructor.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public CalculateDelayAction getInstance(JobContext job, JobService requestedService, CustomerType customerType) {
            CalculateDelayAction inst = new CalculateDelayAction(job, requestedService, customerType);
            return inst;
        }

        @Override
        public Class<? extends CalculateDelayAction> getEntityClass() {
            return CalculateDelayAction.class;
        }

        /**
         * Tells the scope that this producer is implemented and can be used.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public Class<CalculateDelayAction> getMasterClass() {
        return CalculateDelayAction.class;
    }
}
