package com.telsaria.china.meta;

import android.app.Application;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.util.Implementation;

/**
 * The application-wide scope. MetaHelper builds one from the Provider with the highest priority.
 */
@Scope
public class ChinaAppScope {

    private final Application application;

    public ChinaAppScope(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public interface Provider {
        ChinaAppScope get(Application application);
    }

    @Implementation
    public static class ProviderImpl implements Provider {
        @Override
        public ChinaAppScope get(Application application) {
            return new ChinaAppScope(application);
        }
    }
}
