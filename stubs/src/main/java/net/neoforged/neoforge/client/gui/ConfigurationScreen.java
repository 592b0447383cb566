// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** The generic config screen: one "path = value" line per config value. */
public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;
    private final List<String> lines = new ArrayList<>();

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId() + " configuration"));
        this.container = container;
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Shows every value as fixed read-only text, while NeoForge's screen offers a button per
        // config type that opens an editable section screen.
        lines.clear();
        for (ModConfig config : container.getConfigs()) {
            lines.add("[" + config.getFileName() + "]");
            for (ModConfigSpec.ConfigValue<?> value : ((ModConfigSpec) config.getSpec()).values()) {
                Object shown;
                try {
                    shown = value.get();
                } catch (IllegalStateException notLoaded) {
                    // An unloaded config shows its defaults, as the game's screen does.
                    shown = value.getDefault();
                }
                lines.add(String.join(".", value.getPath()) + " = " + shown);
            }
        }
    }

    /** Stand-in: the lines the screen shows. */
    public List<String> lines() { return lines; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, title, 8, 6, 0xFFFFFFFF, false);
        for (int i = 0; i < lines.size(); i++) graphics.drawString(font, lines.get(i), 8, 20 + i * 11, 0xFFE0E0E0, false);
    }

    @Override public void onClose() { minecraft.setScreen(parent); }
}
