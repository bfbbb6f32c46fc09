/*
 * Saves and restores the screenId of a ScreenActivity in the state Bundle as a Serializable under
 * one key. It also fills screenManager from a ChinaAppScope producer.
 */
package com.telsaria.china.ui.base;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ScreenActivity_Metacode implements Metacode<ScreenActivity>, RetainMetacode<ScreenActivity>, InjectMetacode<ScreenActivity> {

    public void applySaveRetains(final ScreenActivity _master_, final Bundle outState) {
        outState.putSerializable("ScreenActivity_screenId", _master_.screenId);
    }

    public void applyRestoreRetains(final ScreenActivity _master_, final Bundle savedInstanceState) {
        // This is null when the key is absent, and getScreenId then draws a new id.
        _master_.screenId = (UUID)savedInstanceState.getSerializable("ScreenActivity_screenId");
    }

    public void injectStatic(MetaScope<?> _scope_) {
    }

    public void inject(MetaScope<?> _scope_, final ScreenActivity _master_) {
        // Any other scope leaves screenManager null, and onCreate dereferences it.
        if (_scope_.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scopeImpl_ = (ChinaAppScope_Metacode.MetaScopeImpl<?>)_scope_;
            _master_.screenManager = _scopeImpl_.com_telsaria_china_ui_base_ScreenManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<ScreenActivity> getMasterClass() {
        return ScreenActivity.class;
    }

}
