/*
 * Implemented by events that carry a string tag, which TagFilter matches against a handler's
 * @HandlerTag values.
 */
package com.telsaria.china.events;

public interface TagEvent {
    String getTag();
}
