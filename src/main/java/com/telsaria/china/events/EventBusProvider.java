/*
 * Builds the application EventBus with the default mbassy configuration and an error handler. When
 * a handler fails, the error handler passes the cause to the default uncaught exception handler.
 * Handler failures therefore surface as uncaught exceptions instead of staying inside the bus.
 */
package com.telsaria.china.events;

import com.google.inject.Provider;

import net.engio.mbassy.IPublicationErrorHandler;
import net.engio.mbassy.PublicationError;
import net.engio.mbassy.bus.config.BusConfiguration;

public class EventBusProvider implements Provider<EventBus> {
    @Override
    public EventBus get() {
        BusConfiguration cfg = BusConfiguration.Default();
        EventBus bus = new EventBus(cfg);
        bus.addErrorHandler(new IPublicationErrorHandler() {
            @Override
            public void handleError(PublicationError publicationError) {
                // Reports against whichever thread runs the handler when it fails.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), publicationError.getCause());
            }
        });
        return bus;
    }

}
