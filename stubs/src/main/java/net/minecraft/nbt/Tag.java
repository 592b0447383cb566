// Stand-in for the host (Minecraft 1.21.1): NBT tags.
package net.minecraft.nbt;

/** An NBT tag. Compounds keep plain values (numbers, strings) and nested tags. */
public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();
}
