/*
 * Injects PressAndHoldToRunListener's UiUtils field from the app scope. The listener's private
 * constructor calls MetaHelper.inject, which reaches inject() here; the field is set only when the
 * scope is a ChinaAppScope.
 */
package com.telsaria.china.ui;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PressAndHoldToRunListener_Metacode implements Metacode<PressAndHoldToRunListener>, InjectMetacode<PressAndHoldToRunListener> {
    @Override
    public void injectStatic(MetaScope<?> scope){
        //nothing here
    }

    @Override
    public void inject(MetaScope<?> scope, PressAndHoldToRunListener instance){
        // For any scope other than ChinaAppScope, uiUtils stays null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // Uses the UiUtils instance from the scope's producer, so the toast is shown through
            // the same object that the other injected classes use.
            instance.uiUtils = s.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<PressAndHoldToRunListener> getMasterClass(){
        return PressAndHoldToRunListener.class;
    }
}
