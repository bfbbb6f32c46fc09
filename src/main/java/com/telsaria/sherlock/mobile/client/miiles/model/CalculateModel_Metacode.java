/*
 * Fills CalculateModel's injected factory. When the given scope is assignable to ClientAppScope,
 * inject casts it to that scope's MetaScopeImpl and sets an anonymous MetaFactory, which asks the
 * scope's CalculatePriceAction producer for each requested action. For any other scope nothing is
 * assigned. injectStatic does nothing, and CalculateModel declares no static fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CalculateModel_Metacode implements Metacode<CalculateModel>, InjectMetacode<CalculateModel> {

    public Class<CalculateModel> getMasterClass() {
        return CalculateModel.class;
    }

    public void inject(final MetaScope<?> metaScope, final CalculateModel master) {
        if (metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl metaScopeImpl = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            master.factory = new CalculateModel.MetaFactory() {
                // Arguments are forwarded by position. The interface's customerType, asap and
                // selectedService therefore arrive here under the names service, calculateTax and
                // skipCache.
                public com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction getCalculatePriceAction(JobContext jobContext, CustomerType service, JobService jobService, boolean calculateTax, java.util.Date time, boolean skipCache) {
                    // The producer is fetched from the scope on every call, not once during
                    // inject.
                    return metaScopeImpl.com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer().getInstance(jobContext, service, jobService, calculateTax, time, skipCache);
                }
            };
        }
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }
}
