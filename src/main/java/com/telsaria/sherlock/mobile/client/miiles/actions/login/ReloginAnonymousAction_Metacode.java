/*
 * Injects ReloginAnonymousAction's own prefs field when the MetaScope can be assigned to
 * ChinaAppScope; any other scope leaves it null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ReloginAnonymousAction_Metacode implements Metacode<ReloginAnonymousAction> , InjectMetacode<ReloginAnonymousAction>  {

    /**
     * No static fields are injected.
     */
    public void injectStatic(MetaScope<?> scope) {
    }

    public void inject(MetaScope<?> scope, ReloginAnonymousAction instance) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // Sets only the field declared in ReloginAnonymousAction, not the hidden
            // ReloginAction.prefs.
            ChinaAppScope_Metacode.MetaScopeImpl delegate = ((ChinaAppScope_Metacode.MetaScopeImpl) scope);
            instance.prefs = delegate.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<ReloginAnonymousAction> getMasterClass() {
        return ReloginAnonymousAction.class;
    }

}
