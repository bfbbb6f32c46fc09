/*
 * Connects LoadRegionsDetailsAction to Jeta logging: getMasterClass names the class this metacode
 * serves, and applyLogger sets the action's logger field from a named logger provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoadRegionsDetailsAction_Metacode implements Metacode<LoadRegionsDetailsAction>, LogMetacode<LoadRegionsDetailsAction> {
    @Override
    public Class<LoadRegionsDetailsAction> getMasterClass() {
        return LoadRegionsDetailsAction.class;
    }

    @Override
    public void applyLogger(final LoadRegionsDetailsAction master, NamedLoggerProvider<?> loggerProvider) {
        // Fetched under the name "LoadRegionsDetailsAction"; the cast to the china Logger throws
        // ClassCastException if the provider hands back another type.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("LoadRegionsDetailsAction");
    }
}
