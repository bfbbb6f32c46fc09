/*
 * Connects LoadAddressDetailsAction to Jeta logging: getMasterClass names the class this metacode
 * serves, and applyLogger fills the action's logger field from a named logger provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoadAddressDetailsAction_Metacode implements Metacode<LoadAddressDetailsAction>, LogMetacode<LoadAddressDetailsAction> {
    @Override
    public Class<LoadAddressDetailsAction> getMasterClass() {
        return LoadAddressDetailsAction.class;
    }

    @Override
    public void applyLogger(final LoadAddressDetailsAction master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is fetched under the fixed name "LoadAddressDetailsAction" and cast to the
        // china Logger type, so a provider returning any other type fails here with
        // ClassCastException.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("LoadAddressDetailsAction");
    }
}
