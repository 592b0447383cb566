// Stand-in for the host (JEI 19).
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

/** Takes a plugin's recipes and ingredient info pages. */
public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> type, List<T> recipes);
    <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... descriptions);
}
