/*
 * Tests loading, registration, config and the JEI and Ponder plug-ins, each starting from
 * Host.load(). The config is shared global state, so the tests that load a file afterwards load
 * from a folder that does not exist, which restores the defaults that the other tests expect. The
 * egg test also re-posts ModifyDefaultComponentsEvent, since the egg's stack size is set from the
 * config only when that event is posted.
 */
package dev.emir.blazecakery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.kinetics.fan.AirCurrent;

import dev.emir.blazecakery.compat.IncubatingCategory;
import dev.emir.blazecakery.content.syrup.ModFluids;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConfigLoader;
import standin.Host;

/** Loading, registration, config and the plug-ins, through the stand-in loader. */
class LoadTest {

    @Test
    void loadAttachesEveryRegisterAndAppliesBothMixins() {
        Host.load();
        BlazeCakery.BLOCKS.getEntries().forEach(h -> assertTrue(h.isBound(), h.getId().toString()));
        BlazeCakery.ITEMS.getEntries().forEach(h -> assertTrue(h.isBound(), h.getId().toString()));
        assertEquals(BlazeCakery.INCUBATOR.get(), BuiltInRegistries.BLOCK.get(BlazeCakery.INCUBATOR.getId()));
        assertTrue(BlazeCakery.PULL_HAUNTING.isBound() && BlazeCakery.TUBE_BE.isBound() && BlazeCakery.MAIN_TAB.isBound());
        for (Class<?> target : List.of(AirCurrent.class, GantryContraptionEntity.class)) {
            // A declared method whose name contains blazecakery$ is taken as the sign that the
            // mod's mixin was merged into that Create class. Both AirCurrent and
            // GantryContraptionEntity must carry one.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("blazecakery$")),
                    target.getName());
        }
    }

    @Test
    void creativeTabListsTheFiveItemsInOrderWithTheIncubatorIcon() {
        Host.load();
        // Order matters: the tab must list exactly these five items in this sequence, with the
        // syrup bucket last.
        assertEquals(List.of(BlazeCakery.INCUBATOR_ITEM.get(), BlazeCakery.ITEM_TUBE_ITEM.get(),
                        BlazeCakery.ITEM_TUBE_BRASS_ITEM.get(), BlazeCakery.GANTRY_UPS_ITEM.get(),
                        ModFluids.SUGAR_SYRUP_BUCKET.get()),
                BlazeCakery.MAIN_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(BlazeCakery.INCUBATOR_ITEM.get(), BlazeCakery.MAIN_TAB.get().getIconItem().getItem());
    }

    @Test
    void configLoadsFromTheFileAndFallsBackOnOutOfRangeValues(@TempDir Path dir) throws Exception {
        Host.load();
        // The tube length and seeds-per-egg values are in range. minRateEggs = 500 is deliberately
        // out of range.
        Files.writeString(dir.resolve("blazecakery-common.toml"),
                "[tube]\nmaxLength = 9\n[incubator]\nminRateEggs = 500\nseedsPerEgg = 3\n");
        try {
            ConfigLoader.load(Host.container(), dir);
            assertEquals(9, Config.TUBE_MAX_LENGTH.get());
            assertEquals(3, Config.SEEDS_PER_EGG.get());
            // The out-of-range 500 is not clamped; the loader drops it and keeps the default of 4.
            assertEquals(4, Config.MIN_RATE_EGGS.get());
        } finally {
            // Loading from a folder that does not exist resets every value to its default, so
            // later tests are unaffected even if an assertion above fails.
            ConfigLoader.load(Host.container(), dir.resolve("none"));
        }
        // A default tube max length of 5 confirms the reset took effect.
        assertEquals(5, Config.TUBE_MAX_LENGTH.get());
        // The config screen is reached through a factory registered as an extension on the mod
        // container, here opened with no parent screen.
        IConfigScreenFactory factory = Host.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Minecraft.getInstance().setScreen(factory.createScreen(Host.container(), null));
        assertInstanceOf(ConfigurationScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void eggsStackToTheConfiguredSizeAndSixteenChangesNothing(@TempDir Path dir) throws Exception {
        Host.load();
        // With the default config loaded, an egg stacks to 64.
        assertEquals(64, new ItemStack(Items.EGG).getMaxStackSize());
        try {
            Files.writeString(dir.resolve("blazecakery-common.toml"), "[tweaks]\neggMaxStackSize = 32\n");
            ConfigLoader.load(Host.container(), dir);
            // Reading the file is not enough on its own; the egg's default stack size is applied
            // when ModifyDefaultComponentsEvent is posted, so each load is followed by a post.
            Host.container().getEventBus().post(new ModifyDefaultComponentsEvent());
            assertEquals(32, new ItemStack(Items.EGG).getMaxStackSize());
            Files.writeString(dir.resolve("blazecakery-common.toml"), "[tweaks]\neggMaxStackSize = 16\n");
            ConfigLoader.load(Host.container(), dir);
            Host.container().getEventBus().post(new ModifyDefaultComponentsEvent());
            // Setting 16 leaves the previous 32 in place, so 16 does not overwrite the earlier
            // setting.
            assertEquals(32, new ItemStack(Items.EGG).getMaxStackSize());
        } finally {
            // Defaults are restored and the event is posted again so that other tests see eggs
            // stacking to 64.
            ConfigLoader.load(Host.container(), dir.resolve("none"));
            Host.container().getEventBus().post(new ModifyDefaultComponentsEvent());
        }
    }

    @Test
    void syrupRegistersItsFluidsBlockBucketAndAmberTint() {
        Host.load();
        assertEquals(ModFluids.SUGAR_SYRUP.get(), ModFluids.SUGAR_SYRUP_BLOCK.get().defaultBlockState().getFluidState().getType());
        assertEquals(ModFluids.SUGAR_SYRUP_TYPE.get(), ModFluids.SUGAR_SYRUP_FLOWING.get().getFluidType());
        assertTrue(ModFluids.SUGAR_SYRUP_BUCKET.get().getDefaultMaxStackSize() == 1);
        // The client extension registered for the syrup fluid type supplies this fully opaque ARGB
        // tint.
        assertEquals(0xFFC9832E, Host.CLIENT_EXTENSIONS.fluidTypes().get(ModFluids.SUGAR_SYRUP_TYPE.get()).getTintColor());
    }

    @Test
    void jeiShowsThreeIncubatingTiersTheSyrupPageAndTheCatalyst() {
        Host.load();
        // The incubating category is the first one the plug-in registered.
        IncubatingCategory category = (IncubatingCategory) Host.JEI.categories.get(0);
        // One recipe per incubator tier gives three recipes.
        assertEquals(3, Host.JEI.recipes.get(IncubatingCategory.TYPE).size());
        assertEquals(BlazeCakery.INCUBATOR_ITEM.get(), Host.JEI.catalysts.get(IncubatingCategory.TYPE).get(0).getItem());
        assertTrue(Host.JEI.infoPages.values().stream().flatMap(List::stream)
                .anyMatch(c -> c.getString().contains("syrup")));
        // The third tier's recipe lays out four slots when shown through its category.
        assertEquals(4, Host.showRecipe(category, Host.JEI.recipes.get(IncubatingCategory.TYPE).get(2)).slots().size());
    }

    @Test
    void ponderRegistersTheIncubatorStoryboardWhichRuns() {
        Host.load();
        Host.Scene scene = Host.PONDER.get(0);
        // The storyboard is keyed to the incubator item's id and uses the schematic named
        // incubator.
        assertEquals(BlazeCakery.INCUBATOR_ITEM.getId(), scene.component());
        assertEquals("incubator", scene.schematic());
        assertTrue(scene.steps().size() > 3);
    }
}
