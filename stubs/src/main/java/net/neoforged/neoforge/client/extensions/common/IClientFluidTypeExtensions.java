// Stand-in for the host (NeoForge 21.1): how the client draws a fluid type.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

/** A fluid type's textures and tint on the client. */
public interface IClientFluidTypeExtensions {
    default ResourceLocation getStillTexture() {
        return null;
    }

    default ResourceLocation getFlowingTexture() {
        return null;
    }

    /** ARGB; white leaves the textures as they are. */
    default int getTintColor() {
        return 0xFFFFFFFF;
    }
}
