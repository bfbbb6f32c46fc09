/*
 * Injects the StorageBean used by ClearDropAddressCacheAction from a Jeta meta scope. injectStatic
 * does nothing, and getMasterClass ties this injector to that action class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClearDropAddressCacheAction_Metacode implements Metacode<ClearDropAddressCacheAction>, InjectMetacode<ClearDropAddressCacheAction> {
    @Override
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    public void inject(MetaScope<?> metaScope, ClearDropAddressCacheAction clearDropAddressCacheAction) {
        {
            MetaScope<?> scope = (MetaScope<?>)metaScope;
            // The field is assigned only for a ClientAppScope scope, through the MetaScopeImpl
            // cast and its StorageBean producer. Otherwise it keeps its previous value, which for
            // a fresh action is null.
            if (scope.isAssignable(ClientAppScope.class)){
                clearDropAddressCacheAction.storageBean =
                        ((ClientAppScope_Metacode.MetaScopeImpl)metaScope)
                                .com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer()
                                .getInstance();
            }
        }
    }

    @Override
    public Class<ClearDropAddressCacheAction> getMasterClass() {
        return ClearDropAddressCacheAction.class;
    }
}
