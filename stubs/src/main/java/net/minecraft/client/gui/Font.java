// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.gui;

/** The game's text font. */
public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    // Close to the game's font, and predictable.
    public int width(String text) { return text.length() * 6; }
}
