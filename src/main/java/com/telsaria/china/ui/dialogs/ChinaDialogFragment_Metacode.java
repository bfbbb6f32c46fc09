package com.telsaria.china.ui.dialogs;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChinaDialogFragment_Metacode implements Metacode<ChinaDialogFragment>, InjectMetacode<ChinaDialogFragment> {

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, ChinaDialogFragment instance) {
        if (scope.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> s = (ActivityScope_Metacode.MetaScopeImpl<?>) scope;
            instance.delegator = s.com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<ChinaDialogFragment> getMasterClass() {
        return ChinaDialogFragment.class;
    }
}
