// Stand-in for the host (Ponder 1.0).
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

/** A mod's Ponder plugin, asked for its scenes once the client has set up. */
public interface PonderPlugin {
    String getModId();
    void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper);
}
