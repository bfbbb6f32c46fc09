/*
 * Marks a handler method with the string tags it accepts. TagFilter reads it at runtime and passes
 * on only events whose tag is in the list.
 */
package com.telsaria.china.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HandlerTag {
    String[] value();
}
