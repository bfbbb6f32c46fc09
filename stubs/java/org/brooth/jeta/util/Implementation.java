// Stand-in for the Jeta library (org.brooth.jeta.util): marks an implementation of an interface, with a priority.
package org.brooth.jeta.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Implementation {
    Class<?> value() default Void.class;

    String staticConstructor() default "";

    int priority() default 0;
}
