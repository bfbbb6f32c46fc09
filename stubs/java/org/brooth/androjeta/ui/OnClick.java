// Stand-in for the Jeta library, Android part (org.brooth.androjeta.ui): marks a method called when a view is clicked.
package org.brooth.androjeta.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int value() default -1;

    String name() default "";
}
