/*
 * Exposes a MakeOfferAction producer to the Jeta ClientAppScope. MetaProducerImpl implements the
 * producer interface declared in ClientAppScope_Metacode. Each getInstance call constructs a fresh
 * MakeOfferAction, passing its six arguments in the constructor's order.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.offer;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;

import java.util.Date;

import org.brooth.jeta.Metacode;

public class MakeOfferAction_Metacode implements Metacode<MakeOfferAction> {

    @Override
    public Class<MakeOfferAction> getMasterClass() {
        return MakeOfferAction.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_MetaProducer {

        /**
         * Holds the scope passed at construction; getInstance does not read it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public MakeOfferAction getInstance( final JobContext job , final JobService service , final Price price , final CustomerType customerType , final boolean asap , final Date date ) {
            return new MakeOfferAction( job, service, price, customerType, asap, date );
        }
        public Class<? extends MakeOfferAction> getEntityClass() { return MakeOfferAction.class; }
        /**
         * Always true, reporting that this producer can build instances; getEntityClass names
         * MakeOfferAction as the type it builds.
         */
        public boolean isImplemented() { return true; }

    }

}
