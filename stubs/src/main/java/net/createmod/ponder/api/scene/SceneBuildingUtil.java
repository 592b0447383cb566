// Stand-in for the host (Ponder 1.0).
package net.createmod.ponder.api.scene;

import net.minecraft.world.phys.Vec3;

/** Picks sections and points of the scene's schematic. */
public class SceneBuildingUtil {
    public Select select() { return new Select(); }
    public Vectors vector() { return new Vectors(); }

    /** Some cells of the scene, described for the recorded steps. */
    public record Selection(String description) {}

    /** Makes selections. */
    public static class Select {
        public Selection layer(int y) { return new Selection("layer " + y); }
        public Selection layersFrom(int y) { return new Selection("layers from " + y); }
    }

    /** Makes points. */
    public static class Vectors {
        public Vec3 topOf(int x, int y, int z) { return new Vec3(x + 0.5, y + 1, z + 0.5); }
        public Vec3 centerOf(int x, int y, int z) { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }
    }
}
