package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.Observers;

public class ChinaActionBarActivity_Metacode implements Metacode<ChinaActionBarActivity>, InjectMetacode<ChinaActionBarActivity>, ObservableMetacode<ChinaActionBarActivity> {

    /**
     * One Observers instance per activity, created on first request.
     */
    public static Observers<ActivityLifecycleEvent> getComTelsariaChinaUiBaseActivityLifecycleEventObservers(ChinaActionBarActivity _target_) {
        Observers<ActivityLifecycleEvent> _observers_ = observers.get(_target_);
        if (_observers_ == null) {
            synchronized (observers_MONITOR) {
                _observers_ = observers.get(_target_);
                if (_observers_ == null) {
                    _observers_ = new Observers<ActivityLifecycleEvent>();
                    observers.put(_target_, _observers_);
                }
            }
        }
        return _observers_;
    }

    public void applyObservable(ChinaActionBarActivity _master_) {
        _master_.observers = getComTelsariaChinaUiBaseActivityLifecycleEventObservers(_master_);
    }

    public void injectStatic(MetaScope<?> _scope_) {
    }

    public void inject(MetaScope<?> _scope_, ChinaActionBarActivity _master_) {
        if (_scope_.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> _scopeImpl_ = (ActivityScope_Metacode.MetaScopeImpl<?>) _scope_;
            _master_.delegator = _scopeImpl_.com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    public Class<ChinaActionBarActivity> getMasterClass() {
        return ChinaActionBarActivity.class;
    }

    private static final Object observers_MONITOR = new Object();
    private static Map<ChinaActionBarActivity, Observers<ActivityLifecycleEvent>> observers = new WeakHashMap<ChinaActionBarActivity, Observers<ActivityLifecycleEvent>>();
}
