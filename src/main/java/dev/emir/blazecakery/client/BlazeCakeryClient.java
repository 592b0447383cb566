/*
 * Static client hooks, each taking one loader event or the mod container and registering one
 * client feature. They share no state, so each stands alone. The sugar syrup fluid gets its look
 * only here: vanilla water textures, tinted by a fixed colour.
 */
package dev.emir.blazecakery.client;

import dev.emir.blazecakery.BlazeCakery;
import dev.emir.blazecakery.client.ponder.BlazeCakeryPonderPlugin;
import dev.emir.blazecakery.content.syrup.ModFluids;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Client-side registration: ponder, block entity renderers, config screen and fluid rendering. */
public class BlazeCakeryClient {

    public static void clientSetup(FMLClientSetupEvent e) {
        // Hands the plugin to Ponder's global index, which then asks it for scenes keyed by item
        // id.
        PonderIndex.addPlugin(new BlazeCakeryPonderPlugin());
    }

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // Every block entity of the TUBE_BE type is drawn by a TubeRenderer built from the
        // renderer context passed to its constructor.
        e.registerBlockEntityRenderer(BlazeCakery.TUBE_BE.get(), TubeRenderer::new);
    }

    public static void registerConfigScreen(ModContainer container) {
        // Uses NeoForge's generic configuration screen, built from the container's registered
        // configs, so no custom config GUI is needed.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                ConfigurationScreen::new);
    }

    public static void registerClientExtensions(RegisterClientExtensionsEvent e) {
        // The fluid reuses the vanilla water still and flowing sprites; the tint colour below is
        // multiplied over them, so changing the tint recolours the syrup without new textures.
        e.registerFluidType(new IClientFluidTypeExtensions() {
            @Override public ResourceLocation getStillTexture() {
                return ResourceLocation.withDefaultNamespace("block/water_still");
            }
            @Override public ResourceLocation getFlowingTexture() {
                return ResourceLocation.withDefaultNamespace("block/water_flow");
            }
            @Override public int getTintColor() {
                // ARGB layout; the leading FF keeps the fluid fully opaque.
                return 0xFFC9832E; // warm amber
            }
        }, ModFluids.SUGAR_SYRUP_TYPE.get());
    }
}
