// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.phys.shapes;

/** Who asks for a shape. */
public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() { }; }
}
