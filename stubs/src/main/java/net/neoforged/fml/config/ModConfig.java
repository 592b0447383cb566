// Stand-in for the host (NeoForge 21.1).
package net.neoforged.fml.config;

/** A registered config and the file it is read from. */
public class ModConfig {
    /** Who owns the config. */
    public enum Type { COMMON }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public IConfigSpec getSpec() { return spec; }
    public String getFileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }
}
