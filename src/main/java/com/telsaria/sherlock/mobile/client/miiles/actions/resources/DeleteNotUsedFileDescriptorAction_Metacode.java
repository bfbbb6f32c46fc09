/*
 * Injects DeleteNotUsedFileDescriptorAction's dbManager field from the DbManager producer of a
 * ChinaAppScope. The cast to ChinaAppScope_Metacode.MetaScopeImpl happens only after isAssignable
 * succeeds. Other scopes leave the field as it is, and injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeleteNotUsedFileDescriptorAction_Metacode implements Metacode<DeleteNotUsedFileDescriptorAction>, InjectMetacode<DeleteNotUsedFileDescriptorAction> {

    public Class<DeleteNotUsedFileDescriptorAction> getMasterClass() {
        return DeleteNotUsedFileDescriptorAction.class;
    }

    public void inject(MetaScope<?> metaScope, DeleteNotUsedFileDescriptorAction object) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }
}
