/*
 * Registers the incubating category in JEI. It fills that category with three fixed display tiers
 * instead of recipes read from data. It adds an info page for the syrup bucket and marks the
 * incubator item as the category's catalyst. The category and its tiers are linked through
 * IncubatingCategory.TYPE.
 */
package dev.emir.blazecakery.compat;

import dev.emir.blazecakery.BlazeCakery;
import dev.emir.blazecakery.content.syrup.ModFluids;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * JEI integration, discovered through @JeiPlugin.
 */
@JeiPlugin
public class BlazeCakeryJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("blazecakery", "jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new IncubatingCategory(
                registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Tier arguments are level, blocks, heat text, eggs, seconds, seeds, water mB; the first
        // tier reads as 4 eggs every 30 s from 4 seeds and 8 mB.
        registration.addRecipes(IncubatingCategory.TYPE, List.of(
                new IncubatingCategory.Tier(0, 1, "any flame below (campfire+)", 4, 30, 4, 8),
                new IncubatingCategory.Tier(5, 45, "heat 15 (5 superheated burners)", 37, 16, 37, 74),
                new IncubatingCategory.Tier(9, 81, "heat 27 (9 superheated burners)", 64, 5, 64, 128)));

        registration.addIngredientInfo(new ItemStack(ModFluids.SUGAR_SYRUP_BUCKET.get()),
                VanillaTypes.ITEM_STACK,
                Component.translatable("blazecakery.jei.syrup_info"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Makes the incubator item list this category when its uses are looked up.
        registration.addRecipeCatalyst(new ItemStack(BlazeCakery.INCUBATOR_ITEM.get()),
                IncubatingCategory.TYPE);
    }
}
