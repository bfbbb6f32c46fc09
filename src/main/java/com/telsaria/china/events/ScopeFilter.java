/*
 * An mbassy message filter that lets a ScopeEvent reach a handler only when the event's scope
 * appears in the handler's @HandlerScope values. A message that is not a ScopeEvent, or a handler
 * without the annotation, is treated as a setup error and throws IllegalStateException.
 */
package com.telsaria.china.events;

import com.telsaria.china.utils.ArrayUtils;

import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.listener.MessageHandlerMetadata;

public class ScopeFilter implements IMessageFilter {

    @Override
    public boolean accepts(Object o, MessageHandlerMetadata messageHandlerMetadata) {
        if (! (o instanceof ScopeEvent))
            throw new IllegalStateException("event must extend ScopeEvent");
        HandlerScope scopeHandler = messageHandlerMetadata.getHandler().getAnnotation(HandlerScope.class);
        if (scopeHandler == null)
            throw new IllegalStateException("handler must be annotated with @HandlerScope");
        // For example, a handler marked @HandlerScope({1, 2}) accepts an event with scope 2 and
        // rejects one with scope 3.
        return ArrayUtils.isInArray(scopeHandler.value(), ((ScopeEvent) o).getScope());
    }
}
