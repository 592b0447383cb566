// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

/** How the client draws a fluid type: its textures and ARGB tint. */
public interface IClientFluidTypeExtensions {
    ResourceLocation getStillTexture();
    ResourceLocation getFlowingTexture();
    int getTintColor();
}
