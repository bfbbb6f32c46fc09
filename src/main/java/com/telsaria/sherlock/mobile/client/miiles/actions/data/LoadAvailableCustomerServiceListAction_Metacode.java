/*
 * Injects the Android Context into LoadAvailableCustomerServiceListAction from the app scope's
 * Context producer.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * JETA: Don't change this file unless you know what you do.
 */
public class LoadAvailableCustomerServiceListAction_Metacode implements
        Metacode<LoadAvailableCustomerServiceListAction>, InjectMetacode<LoadAvailableCustomerServiceListAction> {

    public void inject(MetaScope<?> metaScope, LoadAvailableCustomerServiceListAction obj) {
        // The field is set only for a scope assignable to ChinaAppScope. Any other scope leaves
        // context as it was.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            obj.context = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).
                    android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<LoadAvailableCustomerServiceListAction> getMasterClass() {
        return LoadAvailableCustomerServiceListAction.class;
    }

    /**
     * The action has no static injection points, so this method does nothing.
     */
    public void injectStatic(MetaScope<?> metaScope) {
    }
}
