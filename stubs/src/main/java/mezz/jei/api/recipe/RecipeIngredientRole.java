// Stand-in for the host (JEI 19): the role of a recipe slot.
package mezz.jei.api.recipe;

/** Whether a slot is consumed, made, or does the making. */
public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST
}
