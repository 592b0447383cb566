// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.util;

/** A value with a serialized name. */
public interface StringRepresentable {
    String getSerializedName();
}
