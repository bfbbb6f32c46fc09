/*
 * Injects an Android context, a database manager and shared preferences into an
 * AddressSearchByQueryAction, but only when the given meta scope is assignable to ChinaAppScope;
 * any other scope leaves the object untouched. getMasterClass ties this metacode to the action
 * class, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AddressSearchByQueryAction_Metacode implements Metacode<AddressSearchByQueryAction>, InjectMetacode<AddressSearchByQueryAction> {
    public AddressSearchByQueryAction_Metacode() {
    }

    public void inject(MetaScope<?> _metaScope, AddressSearchByQueryAction object) {
        if(_metaScope.<ChinaAppScope>isAssignable(ChinaAppScope.class)){
            // The cast holds because the isAssignable check above passed; each field then receives
            // the instance from that scope's producer.
            ChinaAppScope_Metacode.MetaScopeImpl metaScope = (ChinaAppScope_Metacode.MetaScopeImpl) _metaScope;
            object.context = metaScope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
            object.dbManager = metaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            object.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();

        }
    }

    public Class<AddressSearchByQueryAction> getMasterClass() {
        return AddressSearchByQueryAction.class;
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }
}
