/*
 * Fills the injected fields of a LoginAction from a meta scope. inject sets prefs from the
 * SharedPreferences producer only when the scope is assignable to ChinaAppScope. injectStatic does
 * nothing, and getMasterClass reports LoginAction.class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginAction_Metacode implements Metacode<LoginAction>, InjectMetacode<LoginAction> {
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, LoginAction target) {
        // The cast to MetaScopeImpl happens only after this check, so any other scope type leaves
        // prefs unchanged.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            target.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }

    }

    public Class<LoginAction> getMasterClass() {
        return LoginAction.class;
    }
}
