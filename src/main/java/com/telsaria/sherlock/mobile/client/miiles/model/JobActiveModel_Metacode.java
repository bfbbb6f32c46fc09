/*
 * Performs the injection for JobActiveModel. inject fills the model's factory field with an
 * anonymous MetaFactory when the scope is assignable to ClientAppScope, and leaves the field
 * untouched otherwise. Each factory method forwards its arguments, in the order received, to the
 * matching producer on the scope and returns that producer's getInstance result. No static members
 * are injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;

import java.util.Date;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class  JobActiveModel_Metacode implements InjectMetacode<JobActiveModel>, Metacode<JobActiveModel> {

    @Override
    public void inject(MetaScope<?> scope, final JobActiveModel instance) {
        if (scope.isAssignable(ClientAppScope.class)) {
            // The scope is cast to ClientAppScope_Metacode.MetaScopeImpl, the type that exposes
            // the producer methods called below.
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // A new factory object is made on every inject call and replaces any factory already
            // assigned.
            instance.factory = new JobActiveModel.MetaFactory() {
                @Override
                public ConfirmJobAction getConfirmJobAction(JobContext job, CustomerType customer, boolean useOnlysearchedTime,
                                                            Date searchedTime) {
                    // useOnlysearchedTime receives the asap flag and searchedTime the date, in the
                    // order JobActiveModel.confirmJob passes them.
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_ClientAppScope_MetaProducer().getInstance(job, customer, useOnlysearchedTime, searchedTime);
                }

                @Override
                public MakeOfferAction getMakeOfferAction(JobContext job, JobService jobService, Price searchedOffer, CustomerType customer,
                                                          boolean useOnlyLastFare, Date searchedTime) {
                    // useOnlyLastFare receives makeOffer's asap flag and searchedTime its date.
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_ClientAppScope_MetaProducer().getInstance(job, jobService, searchedOffer, customer, useOnlyLastFare, searchedTime);
                }

            };
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // do nothing
    }

    @Override
    public Class<JobActiveModel> getMasterClass() {
        return JobActiveModel.class;
    }

}
