/*
 * Produces CalculatePriceAction instances for ClientAppScope by implementing that scope's producer
 * interface for this action. getInstance forwards its six arguments unchanged to the action's
 * constructor, so each call yields a new action. The held scope is only stored here.
 * getEntityClass and getMasterClass both report CalculatePriceAction, and isImplemented reports
 * that a producer is available.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.Date;

import org.brooth.jeta.Metacode;

public class CalculatePriceAction_Metacode implements Metacode<CalculatePriceAction> {
    public Class<CalculatePriceAction> getMasterClass() {
        return CalculatePriceAction.class;
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_MetaProducer {
        /**
         * Scope passed in at construction; nothing in this class reads it after storing it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Argument order must match CalculatePriceAction's constructor exactly, since both
         * booleans and the date are passed positionally.
         */
        public CalculatePriceAction getInstance(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date, boolean selectedService) {
            return new CalculatePriceAction(job, customerType, service, asap, date, selectedService);
        }

        public Class<? extends CalculatePriceAction> getEntityClass() {
            return CalculatePriceAction.class;
        }

        public boolean isImplemented() {
            return true;
        }
    }
}
