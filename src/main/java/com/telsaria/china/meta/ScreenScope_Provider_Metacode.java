/*
 * Registers ScreenScope.Provider as the implementation of ScreenScopeProvider, reporting priority
 * 0. Each getImplementation call returns a new Provider, and each of its get calls creates a new
 * ScreenScope.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

public class ScreenScope_Provider_Metacode implements Metacode<ScreenScope.Provider>, ImplementationMetacode<ScreenScope.ScreenScopeProvider> {

    @Override
    public Class<ScreenScope.ScreenScopeProvider> getImplementationOf() {
        return ScreenScope.ScreenScopeProvider.class;
    }

    @Override
    public ScreenScope.ScreenScopeProvider getImplementation() {
        return new ScreenScope.Provider();
    }

    @Override
    public int getImplementationPriority() {
        return 0;
    }

    public Class<ScreenScope.Provider> getMasterClass() {
        return ScreenScope.Provider.class;
    }

}
