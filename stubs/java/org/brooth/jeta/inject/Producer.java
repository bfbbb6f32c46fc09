// Stand-in for the Jeta library (org.brooth.jeta.inject): marks a class whose instances a scope hands out.
package org.brooth.jeta.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Producer {
    Class<?> of() default Void.class;

    Class<?> ext() default Void.class;

    String staticConstructor() default "";

    Class<?> scope() default Void.class;

    boolean singleton() default false;
}
