// Stand-in for the host (Jade 15).
package snownee.jade.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an {@link IWailaPlugin} for Jade to construct and call. */
@Retention(RetentionPolicy.RUNTIME)
public @interface WailaPlugin {
    String value() default "";
}
