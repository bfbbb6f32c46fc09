/*
 * Fills the injected dependencies of a SendMessageAction from a scope: inject pulls the DbManager
 * instance from the ChinaAppScope producer, injectStatic does nothing, and getMasterClass names
 * the class these hooks serve.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SendMessageAction_Metacode implements Metacode<SendMessageAction>, InjectMetacode<SendMessageAction> {
    public void inject(MetaScope<?> scope, SendMessageAction object) {
        // Any other scope leaves dbManager untouched, so it keeps its previous value, null by
        // default.
        if(scope.isAssignable(ChinaAppScope.class)) {
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<SendMessageAction> getMasterClass() {
        return SendMessageAction.class;
    }
}
