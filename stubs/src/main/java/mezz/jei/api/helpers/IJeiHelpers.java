// Stand-in for the host (JEI 19): JEI's helpers handed to plugins.
package mezz.jei.api.helpers;

/** Gives access to JEI's helpers. */
public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
