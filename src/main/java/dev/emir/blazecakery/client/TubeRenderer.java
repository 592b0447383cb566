package dev.emir.blazecakery.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.emir.blazecakery.content.tube.TubeBlockEntity;
import dev.emir.blazecakery.content.tube.TubePath;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/**
 * Draws the tube body of a linked pair along its route to the partner. The segment blocks on the
 * route carry no direction and draw nothing themselves, so this is the only visible tube between
 * the two cores.
 */
public class TubeRenderer implements BlockEntityRenderer<TubeBlockEntity> {

    /**
     * The body spans 5..11 of 16 in every cell, the same thin cross-section as a tube core's shape.
     */
    private static final double MIN = 5 / 16.0;
    private static final double MAX = 11 / 16.0;

    public TubeRenderer(BlockEntityRendererProvider.Context context) {
        // Nothing is taken from the context: the body is drawn from plain boxes.
    }

    @Override
    public void render(TubeBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                       int packedLight, int packedOverlay) {
        BlockPos partner = be.getPartner();
        // Only the input core draws, so a route is drawn once and not by both ends. Unlinked cores
        // draw nothing extra. The partner and corners come from the update tag.
        if (partner == null || !be.isInput()) {
            return;
        }
        BlockPos origin = be.getBlockPos();
        for (BlockPos cell : TubePath.cells(origin, partner, be.getCorner(), be.getCorner2())) {
            // The pose sits at this core's corner, so each cell is drawn at its offset from the core.
            BlockPos o = cell.subtract(origin);
            AABB body = new AABB(o.getX() + MIN, o.getY() + MIN, o.getZ() + MIN,
                    o.getX() + MAX, o.getY() + MAX, o.getZ() + MAX);
            // Opaque steel grey, close to the tube's metal texture.
            DebugRenderer.renderFilledBox(poseStack, buffers, body, 0.55F, 0.57F, 0.62F, 1.0F);
        }
    }

    @Override
    public boolean shouldRenderOffScreen(TubeBlockEntity be) {
        // The route reaches past this block, so it must still draw when the core itself is off
        // screen.
        return true;
    }
}
