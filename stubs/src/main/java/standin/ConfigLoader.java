// Stand-in for the host (NeoForge 21.1): reads a mod's config files.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Loads each config a mod registered from {@code <configDir>/<modid>-<type>.toml}. Only the toml
 * subset configs use is read: {@code [section]} headers and {@code key = value} lines; a missing
 * file leaves every value at its default.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load(ModContainer container, Path configDir) {
        for (ModConfig config : container.getConfigs()) {
            if (config.getSpec() instanceof ModConfigSpec spec) {
                spec.load(read(configDir.resolve(config.getFileName())));
            }
        }
    }

    /** Raw value text per dotted path, e.g. "incubator.minRateEggs" -> "4". */
    static Map<String, String> read(Path file) {
        Map<String, String> raw = new HashMap<>();
        if (!Files.isRegularFile(file)) {
            return raw;
        }
        try {
            String section = "";
            for (String line : Files.readAllLines(file)) {
                // Values here are numbers, so a '#' always starts a comment.
                int hash = line.indexOf('#');
                line = (hash < 0 ? line : line.substring(0, hash)).trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (line.contains("=")) {
                    int eq = line.indexOf('=');
                    String key = line.substring(0, eq).trim();
                    raw.put(section.isEmpty() ? key : section + "." + key, line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return raw;
    }
}
