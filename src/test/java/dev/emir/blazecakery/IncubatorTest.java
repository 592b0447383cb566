/*
 * Drives the incubator multiblock in a Host world. Each test builds incubator blocks over heat
 * sources, clicks them as the server player and advances ticks. It then checks connection flags,
 * drops, egg counts and the controller's numbers as returned by writeMonitorData. Other tests
 * reach the shared item and fluid handlers through block capabilities, run under a config file
 * written for the test, and read the goggle and Jade tooltip lines.
 */
package dev.emir.blazecakery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import dev.emir.blazecakery.content.incubator.IncubatorBlockEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConfigLoader;
import standin.CreateContent;
import standin.Host;
import standin.Sides;

/** The incubator multiblock, driven by clicks and ticks. */
class IncubatorTest {
    /**
     * BASE is the bottom block of every structure, and the heat goes at BASE.below().
     */
    private static final BlockPos BASE = new BlockPos(0, 64, 0);

    @BeforeEach
    void world() {
        // Each test gets its own world, so blocks and contents never carry over from another test.
        Host.load();
        Host.newWorld();
    }

    private static BlockState campfire(boolean lit) {
        return Blocks.CAMPFIRE.defaultBlockState().setValue(BlockStateProperties.LIT, lit);
    }

    private static BlockState burner(BlazeBurnerBlock.HeatLevel heat) {
        return CreateContent.BLAZE_BURNER.defaultBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, heat);
    }

    /** A w x h x d box of incubators with its bottom north-west corner on BASE, over the given heat. */
    private static void box(int w, int h, int d, BlockState heat) {
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < d; z++) {
                // Every column gets its own heat block at y -1, so heat grows with the footprint.
                // For example, 3x3 seething burners at 3 units each give the 27 in the next test.
                Host.place(BASE.offset(x, -1, z), heat);
                for (int y = 0; y < h; y++) Host.place(BASE.offset(x, y, z), BlazeCakery.INCUBATOR.get().defaultBlockState());
            }
        }
    }

    private static IncubatorBlockEntity be(BlockPos pos) {
        return (IncubatorBlockEntity) Host.server().getBlockEntity(pos);
    }

    @Test
    void placedIncubatorOverACampfireTurnsSeedsAndWaterIntoEggs() {
        Host.place(BASE.below(), campfire(true));
        // Clicking the campfire's top places the first incubator at BASE. The second click places
        // another on top of it.
        Host.click(BASE.below(), Direction.UP, new ItemStack(BlazeCakery.INCUBATOR_ITEM.get()));
        Host.click(BASE, Direction.UP, new ItemStack(BlazeCakery.INCUBATOR_ITEM.get()));
        assertTrue(Host.server().getBlockState(BASE).getValue(BlockStateProperties.UP));
        // The flag is read from the client level to show that the connection reached the client
        // too.
        assertTrue(Host.client().getBlockState(BASE.above()).getValue(BlockStateProperties.DOWN));

        // Seeds given to the upper block land in the shared inventory.
        Host.click(BASE.above(), Direction.NORTH, new ItemStack(Items.WHEAT_SEEDS, 10));
        Host.click(BASE, Direction.NORTH, new ItemStack(Items.WATER_BUCKET));
        assertEquals(Items.BUCKET, Sides.serverPlayer.getItemInHand(InteractionHand.MAIN_HAND).getItem());
        Host.tick(599);
        Host.click(BASE.above(), Direction.NORTH, ItemStack.EMPTY);
        assertEquals(0, Sides.serverPlayer.getInventory().countItem(Items.EGG));
        // Eggs appear on exactly the 600th tick. The batch used 4 of the 10 seeds and 8 of the
        // 1000 mB of water.
        Host.tick(1);
        Host.click(BASE.above(), Direction.NORTH, ItemStack.EMPTY);
        assertEquals(4, Sides.serverPlayer.getInventory().countItem(Items.EGG));
        assertEquals(992, be(BASE).writeMonitorData().getInt("Water"));

        // Destroying BASE drops the 6 seeds left over, and the upper block's DOWN flag clears.
        Host.server().destroyBlock(BASE, true);
        List<String> drops = Host.server().getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5))
                .stream().map(e -> e.getItem().getCount() + " " + e.getItem().getItem()).toList();
        assertTrue(drops.containsAll(List.of("6 " + Items.WHEAT_SEEDS, "1 " + BlazeCakery.INCUBATOR_ITEM.get())), drops.toString());
        assertFalse(Host.server().getBlockState(BASE.above()).getValue(BlockStateProperties.DOWN));
    }

    @Test
    void levelIsTheWeakerOfSizeAndHeatAndRatesInterpolate() {
        box(3, 9, 3, burner(BlazeBurnerBlock.HeatLevel.SEETHING));
        // Any block answers for the controller. Here the top corner reports a body of 3*9*3 = 81
        // and a heat of 27.
        CompoundTag full = be(BASE.offset(2, 8, 2)).writeMonitorData();
        assertEquals(List.of(9, 81, 27, 100, 64), List.of(full.getInt("Level"), full.getInt("Body"),
                full.getInt("Heat"), full.getInt("TicksPerBatch"), full.getInt("EggsPerBatch")));

        Host.newWorld();
        // At height 4 under the same heat, level 4 gives rates between the extremes: 378 ticks and
        // 31 eggs.
        box(3, 4, 3, burner(BlazeBurnerBlock.HeatLevel.SEETHING));
        CompoundTag sizeBound = be(BASE).writeMonitorData();
        assertEquals(List.of(4, 378, 31), List.of(sizeBound.getInt("Level"), sizeBound.getInt("TicksPerBatch"),
                sizeBound.getInt("EggsPerBatch")));

        Host.newWorld();
        // Full size over lit campfires gives only level 3.
        box(3, 9, 3, campfire(true));
        assertEquals(3, be(BASE).writeMonitorData().getInt("Level"));
    }

    @Test
    void eachHeatSourceGivesItsUnits() {
        Map<BlockState, Integer> heat = Map.of(
                burner(BlazeBurnerBlock.HeatLevel.SEETHING), 3, burner(BlazeBurnerBlock.HeatLevel.KINDLED), 2,
                burner(BlazeBurnerBlock.HeatLevel.FADING), 2, burner(BlazeBurnerBlock.HeatLevel.SMOULDERING), 1,
                burner(BlazeBurnerBlock.HeatLevel.NONE), 0, Blocks.LAVA.defaultBlockState(), 2,
                Blocks.MAGMA_BLOCK.defaultBlockState(), 1, Blocks.SOUL_FIRE.defaultBlockState(), 1,
                campfire(false), 0, Blocks.STONE.defaultBlockState(), 0);
        heat.forEach((state, units) -> {
            Host.place(BASE.below(), state);
            Host.place(BASE, BlazeCakery.INCUBATOR.get().defaultBlockState());
            CompoundTag t = be(BASE).writeMonitorData();
            assertEquals(units, t.getInt("Heat"), state.toString());
            // Runnable is true exactly for sources with more than 0 heat units.
            assertEquals(units > 0, t.getBoolean("Runnable"), state.toString());
        });
    }

    @Test
    void batchPausesOnMissingSeedsOrWaterWithoutLosingProgress() {
        box(1, 1, 1, campfire(true));
        IncubatorBlockEntity ctl = be(BASE);
        // With only 3 seeds, no progress is made over 50 ticks. One more seed lets it run.
        ctl.insertFeed(new ItemStack(Items.WHEAT_SEEDS, 3));
        assertTrue(ctl.tryFillWater(1000));
        // A refused fill adds nothing. Otherwise the drain of 1000 below would leave water and the
        // batch would not pause.
        assertFalse(ctl.tryFillWater(3001));
        Host.tick(50);
        assertEquals(0, ctl.writeMonitorData().getInt("Progress"));
        ctl.insertFeed(new ItemStack(Items.WHEAT_SEEDS, 1));
        Host.tick(50);
        assertEquals(50, ctl.writeMonitorData().getInt("Progress"));
        ctl.getFluidHandler().drain(1000, FluidAction.EXECUTE);
        Host.tick(50);
        assertEquals(50, ctl.writeMonitorData().getInt("Progress"));
        // 8 mB is what one batch of 4 eggs uses. Progress 50 plus 550 ticks reaches the 600-tick
        // batch and ends with 0 seeds and 0 water.
        assertTrue(ctl.tryFillWater(8));
        Host.tick(550);
        assertEquals(List.of(4, 0, 0), List.of(ctl.writeMonitorData().getInt("Eggs"),
                ctl.writeMonitorData().getInt("Seeds"), ctl.writeMonitorData().getInt("Water")));
    }

    @Test
    void batchWaitsUntilAllOfItsEggsFit(@TempDir Path dir) throws Exception {
        // These values make every batch 60 eggs in 10 ticks, with no seeds or water used.
        Files.writeString(dir.resolve("blazecakery-common.toml"),
                "[incubator]\nminRateEggs = 60\nminRateTicks = 10\nseedsPerEgg = 0\nwaterPerEggMb = 0\n");
        try {
            ConfigLoader.load(Host.container(), dir);
            box(1, 1, 1, campfire(true));
            IItemHandler items = Host.server().getCapability(Capabilities.ItemHandler.BLOCK, BASE, null);
            Host.tick(10);
            assertEquals(60, items.getStackInSlot(1).getCount());
            // With 60 eggs still in slot 1, no second batch starts and progress stays at 0. Once
            // they are extracted, the next 10 ticks make another 60.
            Host.tick(40);
            assertEquals(60, items.getStackInSlot(1).getCount());
            assertEquals(0, be(BASE).writeMonitorData().getInt("Progress"));
            assertEquals(60, items.extractItem(1, 64, false).getCount());
            Host.tick(10);
            assertEquals(60, items.getStackInSlot(1).getCount());
        } finally {
            // The finally block reloads from a path with no config file, and it runs even when an
            // assertion fails.
            ConfigLoader.load(Host.container(), dir.resolve("none"));
        }
    }

    @Test
    void everyBlockExposesTheControllersHandlersWhichRefuseWrongUse() {
        box(2, 2, 1, campfire(true));
        // The upper corner block with a side and BASE with no side return the same handler
        // instance.
        IItemHandler items = Host.server().getCapability(Capabilities.ItemHandler.BLOCK, BASE.offset(1, 1, 0), Direction.UP);
        assertSame(items, Host.server().getCapability(Capabilities.ItemHandler.BLOCK, BASE, null));
        // Slot 0 returns stone whole and slot 1 returns eggs whole. Slot 0 accepts seeds, but
        // nothing can be extracted from it.
        assertEquals(1, items.insertItem(0, new ItemStack(Items.STONE), false).getCount());
        assertEquals(1, items.insertItem(1, new ItemStack(Items.EGG), false).getCount());
        assertTrue(items.insertItem(0, new ItemStack(Items.MELON_SEEDS, 5), false).isEmpty());
        assertTrue(items.extractItem(0, 5, false).isEmpty());
        IFluidHandler fluids = Host.server().getCapability(Capabilities.FluidHandler.BLOCK, BASE.offset(1, 0, 0), null);
        assertEquals(0, fluids.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE));
        assertEquals(1000, fluids.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        // The tank holds 16000 for these four blocks.
        assertEquals(List.of(1000, 16000), List.of(be(BASE).writeMonitorData().getInt("Water"),
                be(BASE).writeMonitorData().getInt("WaterCap")));
    }

    @Test
    void gogglesAndJadeShowTheControllersStats() {
        box(1, 2, 1, campfire(true));
        List<Component> goggles = new ArrayList<>();
        assertTrue(be(BASE.above()).addToGoggleTooltip(goggles, false));
        // The upper block shows the controller's figures: 2 blocks, heat 1 out of the 27 maximum.
        assertTrue(goggles.stream().anyMatch(c -> c.getString().contains("Body 2 blocks | Heat 1 / 27")), goggles.toString());
        List<Component> jade = Host.jadeTooltip(BASE.above());
        assertEquals("Level 0/9 — 2 blocks, heat 1", jade.get(0).getString());
        // 30.0 s is 600 ticks at 20 ticks a second, the same batch time as the first test's two
        // blocks over a campfire, which still runs at level 0.
        assertTrue(jade.get(1).getString().startsWith("Next: 4 eggs in 30.0s"), jade.toString());
    }
}
