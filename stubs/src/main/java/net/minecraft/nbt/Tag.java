// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.nbt;

/** An NBT tag. */
public interface Tag {
    Tag copy();
}
