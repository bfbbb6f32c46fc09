/*
 * Injects QuickBookingAction's dependencies from a meta scope. When the scope is assignable to the
 * base app scope, the Application comes from that scope's producer. When it is assignable to the
 * client app scope, jobContextMetaFactory becomes an anonymous factory that sends both
 * getJobContext overloads to the scope's JobContext producer. A scope that matches neither check
 * leaves the fields unchanged, and static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContextMetaFactory;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class QuickBookingAction_Metacode implements Metacode<QuickBookingAction>, InjectMetacode<QuickBookingAction> {

    public Class<QuickBookingAction> getMasterClass() {
        return QuickBookingAction.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void inject(MetaScope<?> scope, QuickBookingAction action) {
        if (scope.isAssignable(ChinaAppScope.class))
            action.context = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        if (scope.isAssignable(ClientAppScope.class)) {
            // The scope is captured as a final local, so the factory asks the producer for a
            // JobContext on each call rather than once at injection time.
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            action.jobContextMetaFactory = new JobContextMetaFactory() {
                @Override
                public JobContext getJobContext() {
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_app_JobContext_ClientAppScope_MetaProducer().getInstance();
                }
                @Override
                public JobContext getJobContext(BookingDetails details, BookingOperationType type) {
                    // Booking details and operation type go to the producer unchanged.
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_app_JobContext_ClientAppScope_MetaProducer().getInstance(details, type);
                }
            };
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
