/*
 * Producer metacode that ClientAppScope uses to build ConfirmJobAction instances. MetaProducerImpl
 * keeps the scope it was given. On each getInstance call it returns a new ConfirmJobAction built
 * from the four arguments, without reading that scope. getEntityClass reports the class the
 * producer makes, and isImplemented reports that the producer exists.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.job;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import java.util.Date;

import org.brooth.jeta.Metacode;

@SuppressWarnings("ALL")
public class ConfirmJobAction_Metacode implements Metacode<ConfirmJobAction> {
    public Class<ConfirmJobAction> getMasterClass() {
        return ConfirmJobAction.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public ConfirmJobAction getInstance(JobContext job, CustomerType customerType, boolean asap, Date date) {
            return new ConfirmJobAction(job, customerType, asap, date);
        }

        @Override
        public Class<? extends ConfirmJobAction> getEntityClass() {
            return ConfirmJobAction.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }

}
