// Stand-in for the host (JEI 19).
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Ties a category to its recipes by id and recipe class. */
public record RecipeType<T>(ResourceLocation getUid, Class<? extends T> getRecipeClass) {
    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(namespace, path), recipeClass);
    }
}
