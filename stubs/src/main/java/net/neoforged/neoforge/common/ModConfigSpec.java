// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

/** A config's values, readable once the file is loaded. */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Stand-in, for the config screen and the report. */
    public List<ConfigValue<?>> values() { return values; }

    /** Stand-in, for standin.ConfigLoader. */
    public void load(Map<String, String> raw) { for (ConfigValue<?> value : values) value.load(raw.get(value.key)); }

    /** Builds a spec. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) { section.add(path); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }

        /** Comments only document the file, which the stand-in never writes. */
        public Builder comment(String... comment) { return this; }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(String.join(".", section) + "." + path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    /** One config value. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final String key;
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(String key, T defaultValue, Function<String, T> parser) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.parser = parser;
        }

        public List<String> getPath() { return List.of(key.split("\\.")); }
        public T getDefault() { return defaultValue; }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + key);
            return value;
        }

        /** A missing or invalid (parsed to null) entry takes the default, as in NeoForge. */
        void load(String raw) {
            T parsed = raw == null ? null : parser.apply(raw);
            value = parsed == null ? defaultValue : parsed;
        }
    }

    /** An int kept within [min, max]. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, int defaultValue, int min, int max) {
            super(key, defaultValue, raw -> {
                try {
                    int v = Integer.parseInt(raw);
                    return v < min || v > max ? null : v;
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }
    }
}
