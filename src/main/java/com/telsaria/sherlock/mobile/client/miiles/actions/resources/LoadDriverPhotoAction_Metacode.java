/*
 * Sets LoadDriverPhotoAction's context field to the Android Context produced by a ChinaAppScope.
 * The cast to ChinaAppScope_Metacode.MetaScopeImpl is guarded by isAssignable, so other scopes
 * leave the field unset, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadDriverPhotoAction_Metacode implements Metacode<LoadDriverPhotoAction>, InjectMetacode<LoadDriverPhotoAction> {

    public Class<LoadDriverPhotoAction> getMasterClass() {
        return LoadDriverPhotoAction.class;
    }

    public void inject(MetaScope<?> metaScope, LoadDriverPhotoAction object) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            object.context = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }
}
