/*
 * Gives GetWelcomeRouteListAction the Context held by ChinaAppScope, which it uses to open assets.
 * If the scope is not assignable to ChinaAppScope, the field stays unset, and execute then fails
 * inside its try block and returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetWelcomeRouteListAction_Metacode implements Metacode<GetWelcomeRouteListAction>, InjectMetacode<GetWelcomeRouteListAction> {


    public Class<GetWelcomeRouteListAction> getMasterClass() {
        return GetWelcomeRouteListAction.class;
    }

    @Override
    public void inject(MetaScope<?> scope, GetWelcomeRouteListAction instance) {

        if (scope.isAssignable(ChinaAppScope.class)) {

            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;

            instance.context = metaScope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();

        }

    }


    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

}
