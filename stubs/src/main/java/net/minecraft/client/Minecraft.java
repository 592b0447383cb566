// Stand-in for the host (Minecraft 1.21.1): the client game object.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.level.Level;

/** The client singleton: its level, font and open screen. */
public class Minecraft {
    /** Window size handed to screens; the stand-in has no window, so a common default is used. */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        // The client level belongs to the launcher's world, which can be replaced between loads.
        INSTANCE.level = standin.Sides.client;
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }
}
