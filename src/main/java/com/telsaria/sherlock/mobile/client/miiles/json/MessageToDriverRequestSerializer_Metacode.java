/*
 * Supplies the Jeta injection for MessageToDriverRequestSerializer. inject fills jsonManager only
 * when the scope is a ChinaAppScope, using that scope's JsonManager producer; with any other scope
 * nothing is assigned. injectStatic does nothing, and getMasterClass returns the serializer class.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class MessageToDriverRequestSerializer_Metacode implements Metacode<MessageToDriverRequestSerializer>, InjectMetacode<MessageToDriverRequestSerializer> {
    public Class<MessageToDriverRequestSerializer> getMasterClass() {
        return MessageToDriverRequestSerializer.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public void inject(MetaScope<?> scope, MessageToDriverRequestSerializer obj) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            obj.jsonManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
