// Stand-in for the host (Minecraft 1.21.1): the player's hands.
package net.minecraft.world;

/** Main or off hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
