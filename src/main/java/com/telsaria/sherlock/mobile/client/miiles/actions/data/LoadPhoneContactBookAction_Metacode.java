/*
 * Supplies a LoadPhoneContactBookAction with the Android Context from a MetaScope, but only when
 * that scope is assignable to ChinaAppScope; other scopes leave the context field unset by this
 * code. Static injection does nothing, and getMasterClass reports LoadPhoneContactBookAction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadPhoneContactBookAction_Metacode implements Metacode<LoadPhoneContactBookAction>, InjectMetacode<LoadPhoneContactBookAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadPhoneContactBookAction loadPhoneContactBookAction) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast depends on the isAssignable check above.
            loadPhoneContactBookAction.context = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<LoadPhoneContactBookAction> getMasterClass() {
        return LoadPhoneContactBookAction.class;
    }
}
