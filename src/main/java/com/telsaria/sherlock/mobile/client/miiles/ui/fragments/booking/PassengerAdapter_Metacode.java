/*
 * Injects the passenger adapter's Context from a ChinaAppScope and does no static injection.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Metacode class for {@link com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PassengerAdapter}.
 */
public class PassengerAdapter_Metacode implements Metacode<PassengerAdapter>, InjectMetacode<PassengerAdapter> {

    public PassengerAdapter_Metacode() {
    }

    /**
     * context is set only when the scope can be assigned to ChinaAppScope; otherwise it stays
     * null.
     */
    public void inject(MetaScope<?> __scope__, PassengerAdapter master) {
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scope = (ChinaAppScope_Metacode.MetaScopeImpl) __scope__;
            master.context = scope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The adapter has no static members to inject, so this does nothing.
     */
    public void injectStatic(MetaScope<?> __scope__) {

    }

    public Class<PassengerAdapter> getMasterClass() {
        return PassengerAdapter.class;
    }
}
