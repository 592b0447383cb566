// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world;

/** Main or off hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
