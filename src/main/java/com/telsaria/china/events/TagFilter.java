/*
 * An mbassy message filter that passes a TagEvent to a handler only when its tag is among the
 * handler's @HandlerTag values. It throws IllegalStateException for messages that are not
 * TagEvents and for handlers without the annotation.
 */
package com.telsaria.china.events;

import com.telsaria.china.utils.ArrayUtils;

import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.listener.MessageHandlerMetadata;

public class TagFilter implements IMessageFilter {

    @Override
    public boolean accepts(Object o, MessageHandlerMetadata messageHandlerMetadata) {
        if (! (o instanceof TagEvent))
            throw new IllegalStateException("event must extend TagEvent");
        HandlerTag tagAnnotation = messageHandlerMetadata.getHandler().getAnnotation(HandlerTag.class);
        if (tagAnnotation == null)
            throw new IllegalStateException("handler must be annotated with @HandlerTag");
        // For example, a handler marked @HandlerTag({"list", "detail"}) accepts an event tagged
        // detail and rejects one tagged edit.
        return ArrayUtils.isInArray(tagAnnotation.value(), ((TagEvent) o).getTag());
    }
}
