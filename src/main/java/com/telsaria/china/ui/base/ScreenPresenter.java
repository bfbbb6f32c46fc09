/*
 * Observes the lifecycle events of one Screen. On FINISH it ends its event-bus subscriptions and
 * then removes its own screen observer.
 */
package com.telsaria.china.ui.base;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.meta.ScreenScope;

import org.brooth.jeta.observer.Observe;
import org.brooth.jeta.observer.ObserverHandler;

public class ScreenPresenter<V> extends Presenter<V> {

    protected Screen screen;
    protected final ObserverHandler observerHandler;

    public ScreenPresenter(ScreenScope scope) {
        screen = scope.getScreen();
        observerHandler = MetaHelper.registerObserver(this, scope.getScreen(), Screen.class);
        MetaHelper.inject(this, scope.getScreen());
    }

    @Observe
    public void onLifecycleEvent(ScreenLifecycleEvent event) {
        switch (event.type) {
            // Other event types are ignored.
            case FINISH:
                finish();
                observerHandler.unregisterAll();
                break;
            default:
        }
    }
}
