/*
 * Injects the adapter's Context from the application scope. Only the instance method does work;
 * the static injection hook is empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AvailableContactAdapter_Metacode implements Metacode<AvailableContactAdapter>, InjectMetacode<AvailableContactAdapter> {

    @Override
    public void inject(MetaScope<?> scope, AvailableContactAdapter master) {
        // Only a scope assignable to ChinaAppScope supplies the context; any other scope leaves
        // the field as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.context = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<AvailableContactAdapter> getMasterClass() {
        return AvailableContactAdapter.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {}
}
