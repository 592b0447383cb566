// Stand-in for the host (Minecraft 1.21.1): who asks for a shape.
package net.minecraft.world.phys.shapes;

/** The entity a shape is asked for; there is never one here. */
public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() { }; }
}
