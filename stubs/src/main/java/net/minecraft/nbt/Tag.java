// Stand-in for the host (Minecraft 1.21.1): NBT tags.
package net.minecraft.nbt;

/** An NBT tag. Compounds keep plain values (numbers, strings) and nested tags. */
public interface Tag {
    byte TAG_COMPOUND = 10;
    Tag copy();
}
