/*
 * Fills the context field of a LoadPhoneCountryCodesAction from a jeta MetaScope, pairing with the
 * @Inject field in that class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadPhoneCountryCodesAction_Metacode
        implements Metacode<LoadPhoneCountryCodesAction>,
                   InjectMetacode<LoadPhoneCountryCodesAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadPhoneCountryCodesAction metaModel) {
        // Context is injected only when the scope is assignable to ChinaAppScope; otherwise the
        // field keeps its previous value.
        if (metaScope.isAssignable(ChinaAppScope.class))
            metaModel.context = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
    }

    /**
     * Left empty because the action declares no static injected fields.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    /**
     * Tells jeta which class this metacode serves.
     */
    public Class<LoadPhoneCountryCodesAction> getMasterClass() {
        return LoadPhoneCountryCodesAction.class;
    }
}
