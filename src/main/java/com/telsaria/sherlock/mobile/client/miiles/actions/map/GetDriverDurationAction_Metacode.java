/*
 * Connects GetDriverDurationAction to Jeta logging: getMasterClass names the served class and
 * applyLogger writes a named logger into the action's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.map;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class GetDriverDurationAction_Metacode implements Metacode<GetDriverDurationAction>, LogMetacode<GetDriverDurationAction> {
    @Override
    public Class<GetDriverDurationAction> getMasterClass() {
        return GetDriverDurationAction.class;
    }

    @Override
    public void applyLogger(final GetDriverDurationAction master, NamedLoggerProvider<?> loggerProvider) {
        // The name "GetDriverDurationAction" selects the logger; the cast to the china Logger
        // throws ClassCastException if the provider returns another type.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("GetDriverDurationAction");
    }
}
