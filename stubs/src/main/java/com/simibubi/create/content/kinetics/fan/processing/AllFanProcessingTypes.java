// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** The built-in types; the stand-in has Haunting only. */
public class AllFanProcessingTypes {
    /**
     * Two fixed conversions stand in for recipes here; Create reads haunting recipes from the
     * recipe manager, so datapacks can add more.
     */
    private static final Map<Item, Item> HAUNTING_RECIPES =
            Map.of(Items.SAND, Items.SOUL_SAND, Items.POTATO, Items.POISONOUS_POTATO);

    public static final FanProcessingType HAUNTING = new FanProcessingType() {
        @Override
        public boolean isValidAt(Level level, BlockPos pos) {
            BlockState state = level.getBlockState(pos);
            return state.is(Blocks.SOUL_FIRE) || state.is(Blocks.SOUL_CAMPFIRE) && state.getValue(BlockStateProperties.LIT);
        }

        @Override public int getPriority() { return 300; }

        @Override
        public boolean canProcess(ItemStack stack, Level level) { return HAUNTING_RECIPES.containsKey(stack.getItem()); }

        @Override
        public List<ItemStack> process(ItemStack stack, Level level) {
            Item out = HAUNTING_RECIPES.get(stack.getItem());
            return out == null ? null : List.of(new ItemStack(out, stack.getCount()));
        }
    };
}
