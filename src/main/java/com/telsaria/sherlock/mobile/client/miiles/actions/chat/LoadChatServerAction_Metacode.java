/*
 * Injection helper for LoadChatServerAction: inject sets its dbManager from the application
 * scope's DbManager producer, and getMasterClass returns the served class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadChatServerAction_Metacode implements Metacode<LoadChatServerAction>, InjectMetacode<LoadChatServerAction> {

@Override
public void injectStatic(MetaScope<?> metaScope) {
}

@Override
public void inject(MetaScope<?> metaScope, LoadChatServerAction instance) {
    // Only a ChinaAppScope-assignable scope supplies the DbManager; otherwise the field keeps its
    // value.
    if (metaScope.isAssignable(ChinaAppScope.class)) {
        instance.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
    }
}

@Override
public Class<LoadChatServerAction> getMasterClass() {
    return LoadChatServerAction.class;
}
}
