// Stand-in for the Jeta library (org.brooth.jeta.eventbus): marks a method that receives bus messages.
package org.brooth.jeta.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Class<? extends Filter>[] filters() default {};

    int[] id() default {};

    String[] topic() default {};

    int priority() default 0;
}
