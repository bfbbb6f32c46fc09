/*
 * Jeta glue for AFHelper, run from AFHelper's constructor through MetaHelper. applyLogger gives it
 * the logger named "AFHelper". inject copies the SharedPreferences produced by a ChinaAppScope
 * into its prefs field.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AFHelper_Metacode implements Metacode<AFHelper>, LogMetacode<AFHelper>, InjectMetacode<AFHelper> {

    @Override
    public Class<AFHelper> getMasterClass() {
        return AFHelper.class;
    }

    @Override
    public void applyLogger(AFHelper master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("AFHelper");
    }

    @Override
    public void inject(final MetaScope<?> __scope__, final AFHelper master) {
        // Only a scope assignable to ChinaAppScope can supply prefs. For any other scope the field
        // keeps its previous value, null on a fresh AFHelper.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) __scope__).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * AFHelper declares no static fields, so there is nothing to inject here.
     */
    @Override
    public void injectStatic(final MetaScope<?> __scope__) {
    }
}
