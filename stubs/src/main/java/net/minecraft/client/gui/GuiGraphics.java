// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/** Paints into an image. */
public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    // Stand-in.
    public BufferedImage image() { return image; }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * The shadow flag is ignored here, while the game draws a drop shadow when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        g.setFont(font.awt);
        g.setColor(new Color(argb, true));
        // AWT draws from the baseline, the game from the top of the line.
        g.drawString(text, x, y + font.lineHeight - 1);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        return drawString(font, text.getString(), x, y, argb, shadow);
    }
}
