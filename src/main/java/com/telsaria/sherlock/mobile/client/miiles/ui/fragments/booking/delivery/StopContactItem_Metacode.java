/*
 * Jeta injection metacode that gives a StopContactItem its Android Context, which StopContactItem
 * reads to build its default country code.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class StopContactItem_Metacode implements Metacode<StopContactItem>, InjectMetacode<StopContactItem> {
    @Override
    public void inject(MetaScope<?> metaScope, StopContactItem stopContactItem) {
        // Only a scope assignable to ChinaAppScope supplies the context; with any other scope the
        // field stays unset.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            stopContactItem.context = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope)
                    .android_content_Context_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    public Class<StopContactItem> getMasterClass() {
        return StopContactItem.class;
    }
}
