package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

/**
 * Registers ChinaAppScope.ProviderImpl as the ChinaAppScope.Provider implementation at priority 0, so an app's
 * provider with a higher priority wins.
 */
public class ChinaAppScope_ProviderImpl_Metacode implements Metacode<ChinaAppScope.ProviderImpl>, ImplementationMetacode<ChinaAppScope.Provider> {

    @Override
    public Class<ChinaAppScope.Provider> getImplementationOf() {
        return ChinaAppScope.Provider.class;
    }

    @Override
    public ChinaAppScope.Provider getImplementation() {
        return new ChinaAppScope.ProviderImpl();
    }

    @Override
    public int getImplementationPriority() {
        return 0;
    }

    public Class<ChinaAppScope.ProviderImpl> getMasterClass() {
        return ChinaAppScope.ProviderImpl.class;
    }
}
