/*
 * Draws one JEI page per incubation tier. The page has fixed slots for the seed ingredient, water,
 * the incubator and eggs, and four text lines built from the Tier record. JEI calls setRecipe()
 * for slots and draw() for text on each Tier registered under TYPE. Everything shown is taken from
 * the record, so changing the page means changing the tiers passed in elsewhere.
 */
package dev.emir.blazecakery.compat;

import dev.emir.blazecakery.BlazeCakery;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluids;

/** JEI category: the three egg-incubation tiers — input seeds+water, output eggs. */
public class IncubatingCategory implements IRecipeCategory<IncubatingCategory.Tier> {

    /** One heat tier, shown as a display recipe. */
    public record Tier(int level, int blocks, String heatLine, int eggs, double seconds,
                       int seeds, int waterMb) {}

    /**
     * Key shared by the registered tiers, this category and the catalyst registration; they must
     * all use this same instance.
     */
    public static final RecipeType<Tier> TYPE =
            RecipeType.create("blazecakery", "incubating", Tier.class);

    private final IDrawable icon;

    public IncubatingCategory(IGuiHelper guiHelper) {
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(BlazeCakery.INCUBATOR_ITEM.get()));
    }

    @Override public RecipeType<Tier> getRecipeType() { return TYPE; }
    @Override public Component getTitle() { return Component.translatable("blazecakery.jei.category.incubating"); }
    @Override public IDrawable getIcon() { return icon; }
    @Override public int getWidth() { return 164; }
    @Override public int getHeight() { return 56; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Tier tier, IFocusGroup focuses) {
        // Any item in the chicken food tag is accepted, and JEI cycles through them in the slot.
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 8)
                .addIngredients(Ingredient.of(ItemTags.CHICKEN_FOOD));
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 32)
                .addFluidStack(Fluids.WATER, Math.max(1, tier.waterMb()));
        builder.addSlot(RecipeIngredientRole.CATALYST, 26, 20)
                .addItemStack(new ItemStack(BlazeCakery.INCUBATOR_ITEM.get()));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 142, 20)
                .addItemStack(new ItemStack(Items.EGG, Math.min(64, tier.eggs())));
    }

    @Override
    public void draw(Tier tier, IRecipeSlotsView recipeSlotsView, GuiGraphics g,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // Text starts at x = 48, right of the catalyst slot, in rows 13 px apart from y = 4 to 43,
        // within the 56 px height.
        int color = 0xFF3F3F3F;
        g.drawString(font, "Level " + tier.level() + " — " + tier.blocks() + " blocks",
                48, 4, color, false);
        g.drawString(font, tier.heatLine(), 48, 17, color, false);
        g.drawString(font, tier.eggs() + " eggs / "
                + String.format("%.0fs", tier.seconds()), 48, 30, color, false);
        g.drawString(font, "eats " + tier.seeds() + " seeds + " + tier.waterMb() + " mB",
                48, 43, color, false);
    }
}
