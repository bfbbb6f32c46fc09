// Stand-in for the Jeta library (org.brooth.jeta.log): marks a logger field that the metacode fills.
package org.brooth.jeta.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Log {
    String value() default "";
}
