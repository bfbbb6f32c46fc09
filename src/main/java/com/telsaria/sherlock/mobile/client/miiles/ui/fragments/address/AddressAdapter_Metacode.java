/*
 * Injects the Context field of an AddressAdapter. Only a scope assignable to ChinaAppScope
 * supplies a value; with any other scope, inject leaves the field unchanged, and injectStatic does
 * nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AddressAdapter_Metacode implements Metacode<AddressAdapter>, InjectMetacode<AddressAdapter> {

    public void injectStatic(MetaScope<?> metaScope) {
    }

    public void inject(MetaScope<?> metaScope, AddressAdapter instance) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast to the scope implementation depends on the assignability check above.
            instance.context = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<AddressAdapter> getMasterClass() {
        return AddressAdapter.class;
    }
}
