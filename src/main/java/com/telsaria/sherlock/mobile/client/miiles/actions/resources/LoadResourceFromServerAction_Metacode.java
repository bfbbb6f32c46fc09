/*
 * Connects LoadResourceFromServerAction to Jeta logging: getMasterClass reports the served class,
 * and applyLogger assigns the action's logger field from a named provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoadResourceFromServerAction_Metacode implements Metacode<LoadResourceFromServerAction>, LogMetacode<LoadResourceFromServerAction> {
    @Override
    public Class<LoadResourceFromServerAction> getMasterClass() {
        return LoadResourceFromServerAction.class;
    }

    @Override
    public void applyLogger(final LoadResourceFromServerAction master, NamedLoggerProvider<?> loggerProvider) {
        // Requested under the name "LoadResourceFromServerAction" and cast to the china Logger, so
        // a provider yielding another type raises ClassCastException here.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("LoadResourceFromServerAction");
    }
}
