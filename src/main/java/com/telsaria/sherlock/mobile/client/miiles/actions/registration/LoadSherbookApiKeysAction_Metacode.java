/*
 * Sets LoadSherbookApiKeysAction's connectivityManager and encryptedPrefsProvider from the app
 * meta scope, and names LoadSherbookApiKeysAction as the class it serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.registration;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadSherbookApiKeysAction_Metacode implements Metacode<LoadSherbookApiKeysAction>, InjectMetacode<LoadSherbookApiKeysAction> {
    public void inject(MetaScope<?> metaScope, LoadSherbookApiKeysAction object) {
        // Only an app scope supplies these producers; for any other scope both fields stay unset,
        // and the cast below depends on this check passing.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            object.connectivityManager = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_net_ConnectivityManager_ChinaAppScope_MetaProducer().getInstance();
            object.encryptedPrefsProvider = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * LoadSherbookApiKeysAction has no static fields to inject.
     */
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<LoadSherbookApiKeysAction> getMasterClass() {
        return LoadSherbookApiKeysAction.class;
    }

}
