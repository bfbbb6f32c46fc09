/*
 * Connects LoadJobDetailsAction to Jeta logging: getMasterClass names the served class and
 * applyLogger writes a named logger into the action's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoadJobDetailsAction_Metacode implements Metacode<LoadJobDetailsAction>, LogMetacode<LoadJobDetailsAction> {
    @Override
    public Class<LoadJobDetailsAction> getMasterClass() {
        return LoadJobDetailsAction.class;
    }

    @Override
    public void applyLogger(final LoadJobDetailsAction master, NamedLoggerProvider<?> loggerProvider) {
        // The name "LoadJobDetailsAction" selects the logger; the cast to the china Logger throws
        // ClassCastException if the provider returns another type.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("LoadJobDetailsAction");
    }
}
