// Stand-in for the host (Jade 15): the annotation Jade finds plugins by.
package snownee.jade.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an {@link IWailaPlugin} for Jade to construct and call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WailaPlugin {
    /** The mod the plugin needs; empty for none. */
    String value() default "";
}
