/*
 * Fills the injected dependencies of a CreateComplaintAction from a scope: inject sets dbManager
 * from the ChinaAppScope DbManager producer, injectStatic does nothing, and getMasterClass names
 * the served class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.complaint;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreateComplaintAction_Metacode implements Metacode<CreateComplaintAction>, InjectMetacode<CreateComplaintAction> {
    public void inject(MetaScope<?> scope, CreateComplaintAction object) {
        // Other scopes leave dbManager as it was, and execute then fails on any booking that has a
        // contact.
        if(scope.isAssignable(ChinaAppScope.class)) {
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<CreateComplaintAction> getMasterClass() {
        return CreateComplaintAction.class;
    }
}
