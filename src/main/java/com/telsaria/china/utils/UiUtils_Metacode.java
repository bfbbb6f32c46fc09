/*
 * Connects UiUtils to the ChinaAppScope injection. inject copies four singletons held by the scope
 * into a given UiUtils, and MetaProducerImpl hands out one lazily created UiUtils per producer
 * instance.
 */
package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class UiUtils_Metacode implements Metacode<UiUtils>, InjectMetacode<UiUtils> {


    public Class<UiUtils> getMasterClass() {
        return UiUtils.class;
    }

    @Override
    public void inject(MetaScope<?> scope, UiUtils instance) {

        // For any other scope the fields are left untouched and so keep their previous values,
        // null on a fresh instance.
        if (scope.isAssignable(ChinaAppScope.class)) {

            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;

            instance.bus = metaScope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            instance.activityManager = metaScope.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
            instance.application = metaScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            instance.resources = metaScope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();

        }

    }


    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_utils_UiUtils_MetaProducer {

        private volatile UiUtils instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            this.__scope__ = scope;
        }


        @Override
        public UiUtils getInstance() {
            // Double-checked locking: the volatile field makes a fully built instance visible to
            // other threads, and the second null check under the lock stops two threads from each
            // creating one.
            if (instance == null) synchronized(this) {
                if (instance == null) instance = new UiUtils();
            }
            return instance;
        }


        @Override
        public Class<? extends UiUtils> getEntityClass() {
            return UiUtils.class;
        }


        @Override
        public boolean isImplemented() {
            return true;
        }

    }

}
