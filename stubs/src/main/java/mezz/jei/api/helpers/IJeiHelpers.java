// Stand-in for the host (JEI 19).
package mezz.jei.api.helpers;

/** Gives access to JEI's helpers. */
public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
