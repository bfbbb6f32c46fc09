/*
 * Injects GetFileDescriptorListAction's dbManager field from the DbManager producer of a
 * ChinaAppScope. The cast to ChinaAppScope_Metacode.MetaScopeImpl is guarded by isAssignable.
 * Other scopes leave the field unset, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetFileDescriptorListAction_Metacode implements Metacode<GetFileDescriptorListAction>, InjectMetacode<GetFileDescriptorListAction> {

    public Class<GetFileDescriptorListAction> getMasterClass() {
        return GetFileDescriptorListAction.class;
    }

    public void inject(MetaScope<?> metaScope, GetFileDescriptorListAction object) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }
}
