/*
 * Wires Jeta injection for RestHelper: per-instance injection does nothing, while injectStatic
 * fills the static SharedPreferences from a scope compatible with ChinaAppScope and the static
 * Gson from one compatible with ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RestHelper_Metacode implements Metacode<RestHelper>, InjectMetacode<RestHelper> {
    public RestHelper_Metacode() {
    }

    public void inject(MetaScope<?> metaScope, RestHelper o) {
    }

    public void injectStatic(MetaScope<?> metaScope) {
        // Each field is set only when the scope matches its type, so a scope matching just one
        // leaves the other static field unchanged.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            RestHelper.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if(metaScope.isAssignable(ClientAppScope.class)) {
            RestHelper.prefsGson = ((ClientAppScope_Metacode.MetaScopeImpl)metaScope).com_google_gson_Gson_ClientAppScope_MetaProducer().getInstance();
        }

    }

    public Class<RestHelper> getMasterClass() {
        return RestHelper.class;
    }
}
