// Stand-in for the Jeta library, Android part (org.brooth.androjeta.ui): marks a view field bound by id.
package org.brooth.androjeta.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FindView {
    int value() default -1;

    int id() default -1;

    String name() default "";
}
