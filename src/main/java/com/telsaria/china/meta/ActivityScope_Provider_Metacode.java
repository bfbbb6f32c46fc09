package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

/**
 * Registers ActivityScope.Provider as the ActivityScopeProvider implementation at priority 0.
 */
public class ActivityScope_Provider_Metacode implements Metacode<ActivityScope.Provider>, ImplementationMetacode<ActivityScope.ActivityScopeProvider> {

    @Override
    public Class<ActivityScope.ActivityScopeProvider> getImplementationOf() {
        return ActivityScope.ActivityScopeProvider.class;
    }

    @Override
    public ActivityScope.ActivityScopeProvider getImplementation() {
        return new ActivityScope.Provider();
    }

    @Override
    public int getImplementationPriority() {
        return 0;
    }

    public Class<ActivityScope.Provider> getMasterClass() {
        return ActivityScope.Provider.class;
    }
}
