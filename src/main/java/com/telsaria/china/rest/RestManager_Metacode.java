/*
 * Fills RestManager's converter, error handler, client and request interceptor fields, taking each
 * from its ChinaAppScope producer through getInstance. Injection happens only when the scope is
 * assignable to ChinaAppScope; for any other scope all four fields are left as they were.
 */
package com.telsaria.china.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RestManager_Metacode implements Metacode<RestManager>, InjectMetacode<RestManager> {

    @Override
    public void inject(MetaScope<?> _scope, RestManager _target) {
        if (_scope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on the isAssignable check above.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> _chinaAppScope = (ChinaAppScope_Metacode.MetaScopeImpl) _scope;
            _target.converter = _chinaAppScope.retrofit_converter_Converter_ChinaAppScope_MetaProducer().getInstance();
            _target.errorHandler = _chinaAppScope.retrofit_ErrorHandler_ChinaAppScope_MetaProducer().getInstance();
            _target.client = _chinaAppScope.retrofit_client_Client_ChinaAppScope_MetaProducer().getInstance();
            _target.requestInterceptor = _chinaAppScope.retrofit_RequestInterceptor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Ties this injector to the RestManager class.
     */
    @Override
    public Class<RestManager> getMasterClass() {
        return RestManager.class;
    }

    /**
     * Has no static members to inject.
     */
    @Override
    public void injectStatic(MetaScope<?> _scope) {
        // nothing
    }
}
