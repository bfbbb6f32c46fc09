// Stand-in for the Jeta library (org.brooth.jeta.collector): marks a class that collects the types carrying the given annotations.
package org.brooth.jeta.collector;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TypeCollector {
    Class<? extends Annotation>[] value() default {};
}
