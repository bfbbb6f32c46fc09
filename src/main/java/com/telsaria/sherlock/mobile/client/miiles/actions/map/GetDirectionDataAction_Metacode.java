/*
 * Wires GetDirectionDataAction into Jeta dependency injection. inject copies RouteUtils,
 * TimeProvider and ActionExecutor from the ChinaAppScope producers into the bean when the given
 * scope is assignable to ChinaAppScope, and injectStatic does nothing. MetaProducerImpl hands out
 * one GetDirectionDataAction per producer, created on first request. That constructor itself
 * triggers inject, so users of the producer share one route cache.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.map;

public class GetDirectionDataAction_Metacode
        implements org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction>, org.brooth.jeta.inject.InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction>
{

    @Override
    public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope_) {
    }

    @Override
    public void inject(org.brooth.jeta.inject.MetaScope<?> scope_, com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction bean_) {
        // The scope is checked before the cast, so any other scope type leaves the three fields
        // unset.
        if (scope_.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) {
            com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl<?>) scope_;
            bean_.routeUtils = ((com.telsaria.china.utils.RouteUtils) scope.com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer().getInstance());
            bean_.timeProvider = ((com.telsaria.china.app.TimeProvider) scope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance());
            bean_.actionExecutor = ((com.telsaria.china.actions.ActionExecutor) scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    public Class<com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction> getMasterClass() {
        return com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction.class;
    }

    public static class MetaProducerImpl implements com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_MetaProducer {

        /**
         * volatile makes the double-checked locking in getInstance publish the fully constructed
         * instance to other threads.
         */
        private volatile com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction instance;
        /**
         * Scope passed at construction. getInstance does not use it.
         */
        public com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope __scope__;

        public MetaProducerImpl(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction getInstance() {
            // The first, unlocked check avoids locking once the instance exists. The second check,
            // under the lock, stops two threads that both saw null from creating two instances.
            if (this.instance == null) {
                synchronized (this)
                {
                    if (this.instance == null) {
                        this.instance = new com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction();
                    }
                }
            }
            return this.instance;
        }

        @Override
        public Class<? extends com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction> getEntityClass() {
            return com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

    }

}
