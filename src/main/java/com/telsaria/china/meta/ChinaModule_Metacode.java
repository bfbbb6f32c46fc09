package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;

/**
 * Only links back to ChinaModule, because the module has nothing else to process.
 */
public class ChinaModule_Metacode implements Metacode<ChinaModule> {
    @Override
    public Class<ChinaModule> getMasterClass() {
        return ChinaModule.class;
    }
}
