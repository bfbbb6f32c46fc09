/*
 * Field injection for BookingDetailsTypeDeserializer. When the scope is assignable to
 * ChinaAppScope, jsonManager is taken from that scope's JsonManager producer; otherwise nothing is
 * set. Static injection does nothing, and getMasterClass names the deserializer.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BookingDetailsTypeDeserializer_Metacode implements Metacode<BookingDetailsTypeDeserializer>, InjectMetacode<BookingDetailsTypeDeserializer> {

    public Class<BookingDetailsTypeDeserializer> getMasterClass() {
        return BookingDetailsTypeDeserializer.class;
    }

    public void injectStatic(MetaScope<?> scope) {}

    public void inject(MetaScope<?> scope, BookingDetailsTypeDeserializer object) {
        if(scope.isAssignable(ChinaAppScope.class)) {
            object.jsonManager = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).
                    com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
