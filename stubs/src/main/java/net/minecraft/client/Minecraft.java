// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.level.Level;

/** The client game singleton. */
public class Minecraft {
    // Stand-in: there is no window, so screens get this size.
    public static final int WIDTH = 427, HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    public Level level;
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        // The launcher may replace the world between calls.
        INSTANCE.level = standin.Sides.client;
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
