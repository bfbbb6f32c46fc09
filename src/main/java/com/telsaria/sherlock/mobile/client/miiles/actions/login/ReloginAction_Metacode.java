/*
 * Injects ReloginAction's prefs field when the MetaScope can be assigned to ChinaAppScope; any
 * other scope leaves it null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ReloginAction_Metacode implements Metacode<ReloginAction> , InjectMetacode<ReloginAction>  {

    public void injectStatic(MetaScope<?> scope) {
    }

    public void inject(MetaScope<?> scope, ReloginAction instance) {
        // Only the field declared in ReloginAction is set here; each subclass's own prefs field is
        // filled by that subclass's Metacode class.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl delegate = ((ChinaAppScope_Metacode.MetaScopeImpl) scope);
            instance.prefs = delegate.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<ReloginAction> getMasterClass() {
        return ReloginAction.class;
    }

}
