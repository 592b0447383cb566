// Stand-in for the host (Minecraft 1.21.1): values with a serialised name.
package net.minecraft.util;

/** A value with the name used in block states and files. */
public interface StringRepresentable {
    String getSerializedName();
}
