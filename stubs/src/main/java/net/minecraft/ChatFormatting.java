// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft;

/** Text colours the mod styles its lines with. */
public enum ChatFormatting {
    GOLD, AQUA, WHITE, GRAY, DARK_GRAY, RED, GREEN
}
