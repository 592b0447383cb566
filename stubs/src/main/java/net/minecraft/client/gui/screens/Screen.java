// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** The base of every GUI screen. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() { }

    /**
     * Only the dim background is drawn here; the game's screen also renders its widgets.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The world dim behind a screen.
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    /**
     * Always false here, where the game's screen passes the click to its child widgets.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }
}
