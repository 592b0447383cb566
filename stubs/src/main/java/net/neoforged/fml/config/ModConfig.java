// Stand-in for the host (NeoForge 21.1): one config a mod registered.
package net.neoforged.fml.config;

import java.util.Locale;

/** A registered config: its type, its spec and the file it is read from. */
public class ModConfig {
    /** When the config is loaded and who owns it. */
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public IConfigSpec getSpec() {
        return this.spec;
    }

    /** NeoForge's default file name, e.g. {@code blazecakery-common.toml}. */
    public String getFileName() {
        return this.modId + "-" + this.type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
