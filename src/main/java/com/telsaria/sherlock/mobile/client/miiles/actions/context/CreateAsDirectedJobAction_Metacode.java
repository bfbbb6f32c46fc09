/*
 * Fills the injected Context of a CreateAsDirectedJobAction from a scope: inject reads it from the
 * ChinaAppScope Context producer, injectStatic does nothing, and getMasterClass names the served
 * class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreateAsDirectedJobAction_Metacode implements Metacode<CreateAsDirectedJobAction>, InjectMetacode<CreateAsDirectedJobAction> {
    public void inject(MetaScope<?> scope, CreateAsDirectedJobAction object) {
        // Any other scope leaves context unset, and execute then cannot resolve its caption
        // strings.
        if(scope.isAssignable(ChinaAppScope.class)) {
            object.context = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<CreateAsDirectedJobAction> getMasterClass() {
        return CreateAsDirectedJobAction.class;
    }
}
