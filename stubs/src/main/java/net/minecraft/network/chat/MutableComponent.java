// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

/** A literal or translatable text; styles are not kept. */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static Map<String, String> language;
    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent withStyle(ChatFormatting format) { return this; }
    public String getKey() { return key; }
    /**
     * Gives the resolved text, where the game's toString shows the component's structure.
     */
    @Override public String toString() { return getString(); }

    @Override
    public String getString() {
        if (key == null) return text;
        // Always read from the en_us files, whatever language is chosen; a key with no entry shows
        // as the key itself.
        Matcher m = ARG.matcher(language().getOrDefault(key, key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(out).toString();
    }

    // en_us of every mod on the class path.
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        ClassLoader cl = MutableComponent.class.getClassLoader();
        try {
            for (URL toml : Collections.list(cl.getResources("META-INF/neoforge.mods.toml")))
                try (InputStream in = toml.openStream()) {
                    Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find())
                        try (InputStream lang = cl.getResourceAsStream("assets/" + m.group(1) + "/lang/en_us.json")) {
                            if (lang != null) JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                                    .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                        }
                }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return language;
    }
}
