/*
 * Supplies FindRealmsRetailAction's logger and shared preferences. The logger is requested from
 * the named logger provider under the class's simple name. The preferences are filled only when
 * the given scope is assignable to the app-wide scope; with any other scope prefs stays unset and
 * execute's first write cannot run.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class FindRealmsRetailAction_Metacode
        implements Metacode<FindRealmsRetailAction>, InjectMetacode<FindRealmsRetailAction>, LogMetacode {

    /**
     * Casts both arguments and delegates to the typed overload; passing a scope of another class
     * throws ClassCastException.
     */
    public void applyLogger(Object scope, NamedLoggerProvider loggerProvider) {
        applyLogger((FindRealmsRetailAction)scope, (NamedLoggerProvider<?>) loggerProvider);
    }

    public void applyLogger(FindRealmsRetailAction scope, NamedLoggerProvider<?> loggerProvider) {
        scope.logger = (Logger) loggerProvider.get("FindRealmsRetailAction");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> _metaScope, FindRealmsRetailAction self) {
        if (_metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope =
                    (ChinaAppScope_Metacode.MetaScopeImpl<?>) _metaScope;
            // Same preferences source that execute writes the retail phone into.
            self.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<FindRealmsRetailAction> getMasterClass() {
        return FindRealmsRetailAction.class;
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }

}
