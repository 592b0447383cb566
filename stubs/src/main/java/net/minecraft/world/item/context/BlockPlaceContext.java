// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** A use that places a block. */
public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.getHitResult());
        // Minecraft passes this context to canBeReplaced; this stub doesn't.
        this.replaceClicked = getLevel().getBlockState(super.getClickedPos()).canBeReplaced();
    }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace()); }
}
