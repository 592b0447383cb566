// Stand-in for the host (NeoForge 21.1): a loaded mod's container.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/** Holds a mod's id, its bus, its configs and its extension points. */
public class ModContainer {
    private final String modId;
    private final IEventBus modBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public String getModId() {
        return this.modId;
    }

    public IEventBus getEventBus() {
        return this.modBus;
    }

    /** Only records the config; standin.ConfigLoader reads its file later, as NeoForge does. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        this.configs.add(new ModConfig(type, spec, this.modId));
    }

    /** Stand-in: the configs registered so far, in order. */
    public List<ModConfig> getConfigs() {
        return List.copyOf(this.configs);
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        this.extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(this.extensions.get(point)));
    }
}
