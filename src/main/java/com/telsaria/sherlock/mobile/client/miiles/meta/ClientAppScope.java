/*
 * Defines the application-wide injection scope over an Application. Its ProviderImpl, registered
 * as the ChinaAppScope.Provider implementation, returns a new ClientAppScope for the application.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import android.app.Application;

import com.telsaria.china.meta.ChinaAppScope;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.util.Implementation;

@Scope
public class ClientAppScope extends ChinaAppScope {
    public ClientAppScope(Application application) {
        super(application);
    }

    @Implementation
    public static class ProviderImpl implements ChinaAppScope.Provider {

        @Override
        public ChinaAppScope get(Application application) {
            // Returns the client subclass where a ChinaAppScope is asked for.
            return new ClientAppScope(application);
        }
    }

}
