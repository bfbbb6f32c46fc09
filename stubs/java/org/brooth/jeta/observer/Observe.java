// Stand-in for the Jeta library (org.brooth.jeta.observer): marks a method that observes another object's events.
package org.brooth.jeta.observer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Observe {
    Class<?>[] value() default {};
}
