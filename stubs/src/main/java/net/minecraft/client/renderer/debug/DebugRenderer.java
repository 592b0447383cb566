// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.renderer.debug;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.AABB;

/** Draws plain shapes; the stand-in records them. */
public class DebugRenderer {
    /** Stand-in: one drawn box. */
    public record Box(AABB box, float r, float g, float b, float a) {}

    public static final List<Box> DRAWN = new ArrayList<>();

    /**
     * Records the box, shifted by the pose stack's translation, instead of drawing it.
     */
    public static void renderFilledBox(PoseStack poseStack, MultiBufferSource bufferSource, AABB box,
                                       float r, float g, float b, float a) {
        double[] t = poseStack.translation;
        DRAWN.add(new Box(new AABB(box.minX + t[0], box.minY + t[1], box.minZ + t[2],
                box.maxX + t[0], box.maxY + t[1], box.maxZ + t[2]), r, g, b, a));
    }
}
