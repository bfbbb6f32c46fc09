/*
 * Connects a RepairActivity to its retained state, its views and its injected dependencies. Saving
 * and restoring round-trip the softClearData flag through a Bundle under one fixed key. View
 * lookup casts two Buttons by id, from the activity's decor view or from a given container.
 * Injection fills uiUtils and actionExecutor only when the scope is assignable to ChinaAppScope.
 */
package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telsaria.china.R;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RepairActivity_Metacode implements Metacode<RepairActivity>, RetainMetacode<RepairActivity>, FindViewMetacode<RepairActivity>, InjectMetacode<RepairActivity> {

    public void applySaveRetains(final RepairActivity _master_, final Bundle outState) {
        // The key must match the one read in applyRestoreRetains; getBoolean returns false when
        // the key is absent.
        outState.putBoolean("RepairActivity_softClearData", _master_.softClearData);
    }

    public void applyRestoreRetains(final RepairActivity _master_, final Bundle savedInstanceState) {
        _master_.softClearData = savedInstanceState.getBoolean("RepairActivity_softClearData");
    }

    public void applyFindViews(final RepairActivity _master_, final Activity _activity_) {
        // The activity path passes the window's decor view to the container overload, so ids
        // resolve over the whole window.
        applyFindViews(_master_, _activity_.getWindow().getDecorView());
    }

    public void applyFindViews(final RepairActivity _master_, final View _container_) {
        _master_.forceCloseButton = (Button)_container_.findViewById(R.id.repairActivity_forceCloseButton);
        _master_.clearDataButton = (Button)_container_.findViewById(R.id.repairActivity_clearDataButton);
    }

    /**
     * RepairActivity has no static members to inject, so this does nothing.
     */
    public void injectStatic(MetaScope<?> _scope_) {
    }

    public void inject(MetaScope<?> _scope_, final RepairActivity _master_) {
        // Any other scope leaves both fields untouched, and the cast below depends on this check.
        if (_scope_.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scopeImpl_ = (ChinaAppScope_Metacode.MetaScopeImpl<?>)_scope_;
            _master_.uiUtils = _scopeImpl_.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            _master_.actionExecutor = _scopeImpl_.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<RepairActivity> getMasterClass() {
        return RepairActivity.class;
    }

}
