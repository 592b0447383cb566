// Stand-in for the host (JEI 19).
package mezz.jei.api.recipe;

/** Whether a slot is consumed, made, or does the making. */
public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST
}
