/*
 * Ties one activity to the shared EventBus for the activity's lifetime. The activity is subscribed
 * when its create event is observed, then unsubscribed and released on destroy. publish calls pass
 * through to the shared bus.
 */
package com.telsaria.china.events;

import android.app.Activity;

import com.google.inject.Inject;

import roboguice.RoboGuice;
import roboguice.activity.event.OnCreateEvent;
import roboguice.activity.event.OnDestroyEvent;
import roboguice.event.Observes;

public class ActivityEventBus {

    protected @Inject EventBus bus;

    protected Activity activity;

    /**
     * Package-private, so instances come from ActivityEventBusProvider. Member injection fills bus
     * from the activity's injector.
     */
    ActivityEventBus(Activity activity) {
        this.activity = activity;
        RoboGuice.getInjector(activity).injectMembersWithoutViews(this);
    }

    protected void onCreateEvent(@Observes OnCreateEvent event) {
        bus.subscribe(activity);
    }

    protected void onDestroyEvent(@Observes OnDestroyEvent event) {
        bus.unsubscribe(activity);
        // Releasing the reference keeps this object from holding the destroyed activity.
        activity = null;
    }

    public void publish(Object event) {
        bus.publish(event);
    }

    public void publishUnhandled() {
        bus.publishUnhandled();
    }
}
