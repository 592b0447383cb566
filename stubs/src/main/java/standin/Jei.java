// Stand-in for the host (JEI).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

/** The registrations JEI hands to plug-ins, and its layout of a category's recipe. */
public class Jei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    /** One info page per ingredient: the ingredient and its lines. */
    public final Map<Object, List<Component>> infoPages = new LinkedHashMap<>();

    /**
     * Duplicate recipe types are accepted here; JEI rejects a category whose type is already
     * registered.
     */
    @Override public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    /**
     * This returns a blank drawable that ignores the ingredient, where JEI's drawable renders it.
     */
    @Override public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new IDrawable() { }; }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... descriptions) {
        // A second call for the same ingredient replaces its lines here; JEI would add another
        // info page.
        infoPages.put(ingredient, List.of(descriptions));
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... types) {
        for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
    }

    /** One laid-out slot and what it shows. */
    public record Slot(RecipeIngredientRole role, int x, int y, List<Object> shown) implements IRecipeSlotBuilder {
        @Override public IRecipeSlotBuilder addIngredients(Ingredient i) { shown.addAll(List.of(i.getItems())); return this; }
        @Override public IRecipeSlotBuilder addItemStack(ItemStack s) { shown.add(s); return this; }
        /**
         * This records a text label instead of a fluid ingredient, so nothing fluid-specific is
         * kept for the slot.
         */
        @Override public IRecipeSlotBuilder addFluidStack(Fluid f, long mb) { shown.add(mb + " mB " + BuiltInRegistries.FLUID.getKey(f)); return this; }
    }

    /** A recipe as JEI shows it: its slots and picture. */
    public record Layout(List<Slot> slots, GuiGraphics graphics) implements IRecipeLayoutBuilder, IRecipeSlotsView {
        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }
    }
}
