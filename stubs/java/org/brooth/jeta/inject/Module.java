// Stand-in for the Jeta library (org.brooth.jeta.inject): marks a module (the list of scopes).
package org.brooth.jeta.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Module {
    Class<?>[] scopes() default {};
}
