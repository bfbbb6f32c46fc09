/*
 * Fills the injected Context of a CreateDestinationUnknownJobAction from a scope: inject takes it
 * from the ChinaAppScope Context producer, injectStatic does nothing, and getMasterClass names the
 * served class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreateDestinationUnknownJobAction_Metacode implements Metacode<CreateDestinationUnknownJobAction>, InjectMetacode<CreateDestinationUnknownJobAction> {
    public void inject(MetaScope<?> scope, CreateDestinationUnknownJobAction object) {
        // Outside a ChinaAppScope, context is left as it was, and execute cannot look up the end
        // stop caption.
        if(scope.isAssignable(ChinaAppScope.class)) {
            object.context = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<CreateDestinationUnknownJobAction> getMasterClass() {
        return CreateDestinationUnknownJobAction.class;
    }
}
