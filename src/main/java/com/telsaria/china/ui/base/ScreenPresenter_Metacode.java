/*
 * Registers ScreenPresenter.onLifecycleEvent as an observer of a Screen's lifecycle events, and
 * returns a handler that can unregister it.
 */
package com.telsaria.china.ui.base;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;

public class ScreenPresenter_Metacode implements Metacode<ScreenPresenter>, ObserverMetacode<ScreenPresenter> {

    public ObserverHandler applyObservers(final ScreenPresenter _master_, final Object _target_, final Class _targetType_) {
        ObserverHandler _observerHandler_ = new ObserverHandler();
        // Only a target type of exactly Screen.class registers anything; any other type yields an
        // empty handler.
        if (Screen.class == _targetType_) {
            _observerHandler_.add(Screen.class, ScreenLifecycleEvent.class, Screen_Metacode.getComTelsariaChinaUiBaseScreenLifecycleEventObservers((Screen)_target_).register(new EventObserver<ScreenLifecycleEvent>() {
                public void onEvent(ScreenLifecycleEvent _event_) {
                    _master_.onLifecycleEvent(_event_);
                }
            }));
        }
        return _observerHandler_;
    }

    public Class<ScreenPresenter> getMasterClass() {
        return ScreenPresenter.class;
    }

}
