/*
 * A scope bound to one Screen. The constructor subscribes to the screen's lifecycle events and
 * sets up the CloseEvent subject. On FINISH the scope notifies its close observers, clears them
 * and drops its own subscription. Provider creates a new ScreenScope on every get call.
 */
package com.telsaria.china.meta;

import androidx.annotation.Nullable;

import com.telsaria.china.ui.base.Screen;
import com.telsaria.china.ui.base.ScreenLifecycleEvent;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.observer.Observe;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;
import org.brooth.jeta.util.Implementation;

@Scope
public class ScreenScope {

    @Subject
    protected Observers<CloseEvent> observers;

    private Screen screen;
    private ObserverHandler observerHandler;

    public ScreenScope(Screen screen) {
        this.screen = screen;

        // The observers field is filled only by createObservable. A FINISH event arriving before
        // that call would find observers unset.
        observerHandler = MetaHelper.registerObserver(this, screen, Screen.class);
        MetaHelper.createObservable(this);
    }

    @Observe
    public void onScreenLifecycleEvent(ScreenLifecycleEvent event) {
        if (event.getType() == ScreenLifecycleEvent.Type.FINISH) {
            // notifyAndClear empties the list after notifying, so each close observer is called
            // once.
            observers.notifyAndClear(new CloseEvent());

            // Unsubscribing from the screen stops further lifecycle events from reaching this
            // scope.
            observerHandler.unregisterAll();
            observerHandler = null;
        }
    }

    @Nullable
    public Screen getScreen() {
        return screen;
    }

    public static class CloseEvent {
    }

    public interface ScreenScopeProvider {
        ScreenScope get(Screen screen);
    }

    @Implementation
    public static class Provider implements ScreenScopeProvider {
        @Override
        public ScreenScope get(Screen screen) {
            return new ScreenScope(screen);
        }
    }
}
