package com.telsaria.china.ui.base;

import com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.Observers;

public class ChinaActivity_Metacode implements Metacode<ChinaActivity>, InjectMetacode<ChinaActivity>, ObservableMetacode<ChinaActivity> {

    /**
     * The lifecycle subject is the inherited ChinaFragmentActivity field, so observers registered
     * under this class share its per-activity Observers instance.
     */
    public static Observers<ActivityLifecycleEvent> getComTelsariaChinaUiBaseActivityLifecycleEventObservers(ChinaActivity _target_) {
        return ChinaFragmentActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers(_target_);
    }

    /**
     * The field is filled by ChinaFragmentActivity_Metacode with the same instance.
     */
    public void applyObservable(ChinaActivity _master_) {
    }

    /**
     * The injected fields are the base class's (ChinaFragmentActivity_Metacode).
     */
    public void injectStatic(MetaScope<?> _scope_) {
    }

    public void inject(MetaScope<?> _scope_, ChinaActivity _master_) {
    }

    public Class<ChinaActivity> getMasterClass() {
        return ChinaActivity.class;
    }
}
