/*
 * Sets the storageBean field of a CheckDropAddressListCacheAction from a Jeta meta scope. inject
 * assigns the field, injectStatic has no static fields to fill, and getMasterClass names the class
 * this injector serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CheckDropAddressListCacheAction_Metacode implements Metacode<CheckDropAddressListCacheAction>, InjectMetacode<CheckDropAddressListCacheAction> {

    @Override
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    public void inject(MetaScope<?> metaScope, CheckDropAddressListCacheAction checkDropAddressListCacheAction) {
        {
            MetaScope<?> scope = (MetaScope<?>)metaScope;
            // Only a scope assignable to ClientAppScope supplies the field. It is cast to
            // ClientAppScope_Metacode.MetaScopeImpl so its StorageBean producer's getInstance can
            // provide the value; any other scope leaves the field unchanged.
            if (scope.isAssignable(ClientAppScope.class)){
                checkDropAddressListCacheAction.storageBean =
                        ((ClientAppScope_Metacode.MetaScopeImpl)metaScope)
                                .com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer()
                                .getInstance();
            }
        }
    }

    @Override
    public Class<CheckDropAddressListCacheAction> getMasterClass() {
        return CheckDropAddressListCacheAction.class;
    }
}
