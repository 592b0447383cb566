// Stand-in for the host (Minecraft 1.21.1).
package com.mojang.blaze3d.vertex;

/** The renderer's transform stack; only the translation is kept. */
public class PoseStack {
    // Stand-in.
    public final double[] translation = new double[3];

    public void translate(double x, double y, double z) { translation[0] += x; translation[1] += y; translation[2] += z; }
}
