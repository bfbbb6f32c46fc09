/*
 * Fills the actionExecutor field of a DeliveryStopContactAdapter from the scope it is given,
 * serving as the Jeta injection metacode for that class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeliveryStopContactAdapter_Metacode implements Metacode<DeliveryStopContactAdapter>, InjectMetacode<DeliveryStopContactAdapter> {

    @Override
    public void inject(MetaScope<?> metaScope, DeliveryStopContactAdapter deliveryStopContactAdapter) {
        // The field is set only when the scope can be assigned to ChinaAppScope, and the cast
        // below relies on that check; any other scope leaves the field untouched.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            deliveryStopContactAdapter.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    public Class<DeliveryStopContactAdapter> getMasterClass() {
        return DeliveryStopContactAdapter.class;
    }
}
