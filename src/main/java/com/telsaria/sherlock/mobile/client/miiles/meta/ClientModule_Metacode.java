/*
 * Gives Jeta ClientModule's master class, the only metadata this module carries.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import org.brooth.jeta.Metacode;

public class ClientModule_Metacode implements Metacode<ClientModule> {
    @Override
    public Class<ClientModule> getMasterClass() {
        return ClientModule.class;
    }
}
