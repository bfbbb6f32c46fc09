/*
 * Field injection for ChatMessageTypeDeserializer. When the scope is assignable to ChinaAppScope,
 * jsonManager is taken from that scope's JsonManager producer; for any other scope it stays unset.
 * Static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChatMessageTypeDeserializer_Metacode implements Metacode<ChatMessageTypeDeserializer>, InjectMetacode<ChatMessageTypeDeserializer> {

    public Class<ChatMessageTypeDeserializer> getMasterClass() {
        return ChatMessageTypeDeserializer.class;
    }

    public void injectStatic(MetaScope<?> scope) {}

    public void inject(MetaScope<?> scope, ChatMessageTypeDeserializer object) {
        if(scope.isAssignable(ChinaAppScope.class)) {
            object.jsonManager = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).
                    com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
