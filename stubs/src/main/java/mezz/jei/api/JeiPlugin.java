// Stand-in for the host (JEI 19).
package mezz.jei.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an {@link IModPlugin} for JEI to construct and call. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {}
