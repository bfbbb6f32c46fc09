/*
 * Fills the prefs field of a ChangeProfilePasswordAction from a jeta MetaScope, pairing with the
 * @Inject field in that class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChangeProfilePasswordAction_Metacode
        implements Metacode<ChangeProfilePasswordAction>,
                   InjectMetacode<ChangeProfilePasswordAction> {

    @Override
    public void inject(MetaScope<?> metaScope, ChangeProfilePasswordAction metaModel) {
        // Only a scope assignable to ChinaAppScope supplies the SharedPreferences; with any other
        // scope prefs keeps its previous value.
        if (metaScope.isAssignable(ChinaAppScope.class))
            metaModel.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }

    /**
     * Left empty because the action declares no static fields to inject.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    /**
     * Tells jeta which class this metacode serves.
     */
    public Class<ChangeProfilePasswordAction> getMasterClass() {
        return ChangeProfilePasswordAction.class;
    }
}
