// Stand-in for the host (JEI 19).
package mezz.jei.api.gui.drawable;

/** A picture such as a category icon; the stand-in draws none. */
public interface IDrawable {}
