// Stand-in for the Jeta library (org.brooth.jeta.inject): marks a scope class.
package org.brooth.jeta.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Scope {
    Class<?> ext() default Void.class;
}
