/*
 * A reflective handler invocation that calls a handler only when the event's scope equals the
 * scope its listener reports for that event through getEventScope. Messages that are not
 * ScopeEvents, and listeners that do not implement ScopeEventHandler, throw IllegalStateException.
 * Events with a mismatched scope are dropped silently.
 */
package com.telsaria.china.events;

import java.lang.reflect.Method;

import net.engio.mbassy.dispatch.ReflectiveHandlerInvocation;
import net.engio.mbassy.subscription.SubscriptionContext;

public class ScopeHandlerInvocation extends ReflectiveHandlerInvocation {

    public ScopeHandlerInvocation(SubscriptionContext context) {
        super(context);
    }

    @Override
    protected void invokeHandler(Object message, Object listener, Method handler) {
        if (! (message instanceof ScopeEvent))
            throw new IllegalStateException("event must extend ScopeEvent");
        if (! (listener instanceof ScopeEventHandler))
            throw new IllegalStateException("listener must implement ScopeEventHandler");
        // Unlike ScopeFilter, the accepted scope comes from the listener instance and may depend
        // on the event, so two listeners of the same class can take different scopes.
        if (((ScopeEvent)message).getScope() == ((ScopeEventHandler)listener).getEventScope((ScopeEvent)message))
            super.invokeHandler(message, listener, handler);
    }
}
