// Stand-in for the host (NeoForge 21.1's config loading).
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Loads a mod's configs; a missing file keeps the defaults. */
public final class ConfigLoader {
    public static void load(ModContainer container, Path configDir) {
        for (ModConfig config : container.getConfigs()) {
            Path file = configDir.resolve(config.getFileName());
            Map<String, String> raw = new HashMap<>();
            String section = "";
            try {
                // A missing file is read as empty, and unlike NeoForge, no file with the defaults
                // is written.
                for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                    // Values here are numbers, so a '#' always starts a comment.
                    line = line.replaceAll("#.*", "").trim();
                    int eq = line.indexOf('=');
                    if (line.startsWith("[")) {
                        section = line.substring(1, line.length() - 1).trim() + ".";
                    } else if (eq > 0) {
                        raw.put(section + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ((ModConfigSpec) config.getSpec()).load(raw);
        }
    }
}
