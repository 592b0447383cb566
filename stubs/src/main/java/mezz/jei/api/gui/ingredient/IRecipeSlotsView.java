// Stand-in for the host (JEI 19): the laid-out slots of a shown recipe.
package mezz.jei.api.gui.ingredient;

/** The slots of a recipe as JEI laid them out, handed to the category's draw. */
public interface IRecipeSlotsView {
}
