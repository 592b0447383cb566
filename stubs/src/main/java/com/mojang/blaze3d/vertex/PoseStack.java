// Stand-in for the host (Minecraft 1.21.1): the renderer's transform stack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of poses; the stand-in keeps only translations, all a block entity renderer here uses. */
public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[3]);
    }

    public void pushPose() {
        poses.push(poses.peek().clone());
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        double[] p = poses.peek();
        p[0] += x;
        p[1] += y;
        p[2] += z;
    }

    /** Stand-in: the current translation (x, y, z). */
    public double[] translation() {
        return poses.peek().clone();
    }
}
