/*
 * Supplies the Jeta injection for MessageToDriverResponseDeserializer. inject assigns jsonManager
 * only when the scope is assignable to ChinaAppScope, taking the value from that scope's
 * JsonManager producer; otherwise the field keeps whatever it held. injectStatic has nothing to
 * do, and getMasterClass returns the deserializer class.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class MessageToDriverResponseDeserializer_Metacode implements Metacode<MessageToDriverResponseDeserializer>, InjectMetacode<MessageToDriverResponseDeserializer> {
    public Class<MessageToDriverResponseDeserializer> getMasterClass() {
        return MessageToDriverResponseDeserializer.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public void inject(MetaScope<?> scope, MessageToDriverResponseDeserializer obj) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            obj.jsonManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
