/*
 * Injects ReloginCorporateAction's own prefs field when the MetaScope can be assigned to
 * ChinaAppScope; any other scope leaves it null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ReloginCorporateAction_Metacode implements Metacode<ReloginCorporateAction> , InjectMetacode<ReloginCorporateAction>  {

    /**
     * No static fields are injected.
     */
    public void injectStatic(MetaScope<?> scope) {
    }

    public void inject(MetaScope<?> scope, ReloginCorporateAction instance) {
        // Sets only the field declared in ReloginCorporateAction, not the hidden
        // ReloginAction.prefs.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl delegate = ((ChinaAppScope_Metacode.MetaScopeImpl) scope);
            instance.prefs = delegate.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<ReloginCorporateAction> getMasterClass() {
        return ReloginCorporateAction.class;
    }

}
