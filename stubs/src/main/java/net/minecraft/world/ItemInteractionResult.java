// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world;

/** What a block's useItemOn did. */
public enum ItemInteractionResult {
    SUCCESS, CONSUME, PASS_TO_DEFAULT_BLOCK_INTERACTION, FAIL;

    public static ItemInteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
    public boolean consumesAction() { return result().consumesAction(); }

    // Same order as InteractionResult's constants.
    public InteractionResult result() { return InteractionResult.values()[ordinal()]; }
}
