// Stand-in for the host (JEI 19).
package mezz.jei.api.recipe;

/** The ingredients a lookup is focused on; the stand-in shows recipes unfocused. */
public interface IFocusGroup {}
