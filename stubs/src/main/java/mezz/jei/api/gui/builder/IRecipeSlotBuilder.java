// Stand-in for the host (JEI 19).
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

/** Fills a slot with what it shows; each call returns the slot for chaining. */
public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);
    IRecipeSlotBuilder addItemStack(ItemStack stack);
    IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount);
}
