// Stand-in for the host (Ponder 1.0): a mod's Ponder plugin.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

/** Ponder asks a plugin for its scenes once the client has set up. */
public interface PonderPlugin {
    String getModId();

    default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
    }
}
