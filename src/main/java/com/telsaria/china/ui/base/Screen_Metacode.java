/*
 * Keeps one Observers list of lifecycle events per Screen in a static weak map. The screen's own
 * observers field and any observer-registration code therefore reach the same list.
 */
package com.telsaria.china.ui.base;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.Observers;

public class Screen_Metacode implements Metacode<Screen>, ObservableMetacode<Screen> {

    public static Observers<ScreenLifecycleEvent> getComTelsariaChinaUiBaseScreenLifecycleEventObservers(Screen _target_) {
        Observers<ScreenLifecycleEvent> _observers_;
        // The first lookup is locked because WeakHashMap is not thread-safe. The re-check under
        // the second lock stops two threads from each creating a list for the same screen.
        synchronized (observers_MONITOR) {
            _observers_ = observers.get(_target_);
        }
        if (_observers_ == null) {
            synchronized (observers_MONITOR) {
                _observers_ = observers.get(_target_);
                if (_observers_ == null) {
                    _observers_ = new Observers<ScreenLifecycleEvent>();
                    observers.put(_target_, _observers_);
                }
            }
        }
        return _observers_;
    }

    public void applyObservable(Screen _master_) {
        _master_.observers = Screen_Metacode.getComTelsariaChinaUiBaseScreenLifecycleEventObservers(_master_);
    }

    public Class<Screen> getMasterClass() {
        return Screen.class;
    }

    private static final Object observers_MONITOR = new Object();
    /**
     * With weak keys, an entry can be dropped once its Screen is no longer strongly referenced
     * elsewhere.
     */
    private static Map<Screen, Observers<ScreenLifecycleEvent>> observers = new WeakHashMap<Screen, Observers<ScreenLifecycleEvent>>();
}
