/*
 * Supplies the Jeta injection for LoyaltyCardTypeJsonAdapter. inject assigns jsonManager only when
 * the scope is a ChinaAppScope, taking the instance from that scope's JsonManager producer; for
 * other scopes the field is untouched. injectStatic is empty, and getMasterClass returns the
 * adapter class.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoyaltyCardTypeJsonAdapter_Metacode implements Metacode<LoyaltyCardTypeJsonAdapter>, InjectMetacode<LoyaltyCardTypeJsonAdapter> {
    public Class<LoyaltyCardTypeJsonAdapter> getMasterClass() {
        return LoyaltyCardTypeJsonAdapter.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public void inject(MetaScope<?> scope, LoyaltyCardTypeJsonAdapter obj) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            obj.jsonManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
