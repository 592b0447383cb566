// Stand-in for the host (JEI 19).
package mezz.jei.api.gui.ingredient;

/** The laid-out slots of a shown recipe, handed to the category's draw. */
public interface IRecipeSlotsView {}
