// Stand-in for the Jeta library, Android part (org.brooth.androjeta.retain): marks a field kept in the saved instance state.
package org.brooth.androjeta.retain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Retain {
}
