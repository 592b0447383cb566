// Stand-in for the host (NeoForge 21.1): a config's specification and its values.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

/** The values a config defines, in order; they become readable once the file is loaded. */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /** Stand-in: every value in definition order (the config screen and the launcher list them). */
    public List<ConfigValue<?>> values() {
        return this.values;
    }

    /**
     * Stand-in, called by standin.ConfigLoader: raw text per dotted path ("section.key"). A
     * missing, unreadable or out-of-range entry takes the default, as NeoForge corrects it.
     */
    public void load(Map<String, String> raw) {
        for (ConfigValue<?> value : this.values) {
            value.load(raw.get(String.join(".", value.getPath())));
        }
        this.loaded = true;
    }

    /** Collects values under the pushed sections, then builds the spec. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) {
            this.section.addAll(List.of(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            this.section.remove(this.section.size() - 1);
            return this;
        }

        /** Comments only document the file, which the stand-in never writes. */
        public Builder comment(String... comment) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> full = new ArrayList<>(this.section);
            full.add(path);
            IntValue value = new IntValue(full, defaultValue, min, max);
            this.values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(this.values);
        }
    }

    /** One value: its path, its default and, once loaded, its current value. */
    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return this.path;
        }

        public T getDefault() {
            return this.defaultValue;
        }

        /** Throws before the config has loaded, as NeoForge does. */
        @Override
        public T get() {
            if (this.spec == null || !this.spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded: "
                    + String.join(".", this.path));
            }
            return this.value;
        }

        void load(String raw) {
            T parsed = raw == null ? null : this.parse(raw);
            this.value = parsed == null ? this.defaultValue : parsed;
        }

        /** The value of the raw text, or null when it is unreadable or not allowed. */
        protected abstract T parse(String raw);
    }

    /** An int kept within [min, max]. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Integer parse(String raw) {
            try {
                int v = Integer.parseInt(raw.trim().replace("_", ""));
                return v < this.min || v > this.max ? null : v;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
