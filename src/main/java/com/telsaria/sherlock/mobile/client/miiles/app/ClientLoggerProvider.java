/*
 * Supplies loggers: every get call wraps one shared, lazily created Log4jContext in a fresh
 * CrashlyticsLogger. The constructor takes the context from MetaHelper before asking MetaHelper to
 * inject this instance.
 */
package com.telsaria.sherlock.mobile.client.miiles.app;

import android.content.Context;

import com.telsaria.china.log.CrashlyticsLogger;
import com.telsaria.china.log.Log4jContext;
import com.telsaria.china.log.Log4jLogger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.Provider;

public class ClientLoggerProvider implements Provider<Log4jLogger> {

    /**
     * Static, so all provider instances share one context; volatile so the double-checked creation
     * below publishes it fully built.
     */
    private static volatile Log4jContext log4jContext;

    protected Context context;

    public ClientLoggerProvider() {
        context = MetaHelper.context();
        MetaHelper.inject(this);
    }

    @Override
    public Log4jLogger get() {
        return new CrashlyticsLogger(getLoggerContext());
    }

    public Log4jContext getLoggerContext() {
        // The unlocked test skips the lock once the context exists; the test inside the lock stops
        // two threads from each creating one.
        if (log4jContext == null) {
            synchronized (ClientLoggerProvider.class) {
                if (log4jContext == null) {
                    Log4jContext created = new Log4jContext();
                    // File output is switched off before the context is published, so no thread
                    // sees it with writeToFiles still set otherwise.
                    created.writeToFiles = false;
                    log4jContext = created;

                }
            }
        }
        return log4jContext;
    }
}
