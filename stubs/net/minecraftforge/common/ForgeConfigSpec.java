// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, String> sectionComments = new LinkedHashMap<>();

    private ForgeConfigSpec() {
    }

    // Loads the values, resetting bad ones; true if the config changed.
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        // Only paths defined through the builder are checked, so unknown keys stay in the config;
        // Forge's correct removes them.
        for (ConfigValue<?> value : values) {
            changed |= value.load(config);
        }
        sectionComments.forEach(config::setComment);
        return changed;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String prefix = "";
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            prefix += name;
            spec.sectionComments.put(prefix, takeComment());
            prefix += ".";
            return this;
        }

        public Builder pop() {
            prefix = prefix.substring(0, prefix.lastIndexOf('.', prefix.length() - 2) + 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, raw -> raw instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, raw -> raw instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T def, Function<Object, T> converter) {
            value.path = prefix + name;
            value.def = def;
            value.comment = takeComment();
            value.converter = converter;
            spec.values.add(value);
            return value;
        }

        private String takeComment() {
            String text = comment;
            comment = null;
            return text;
        }
    }

    public static class ConfigValue<T> {
        String path;
        T def;
        String comment;
        Function<Object, T> converter;
        private T value;

        public T get() {
            // Gives the default before any load; Forge's ConfigValue.get throws an
            // IllegalStateException while the config isn't loaded.
            return value == null ? def : value;
        }

        boolean load(CommentedConfig config) {
            T loaded = converter.apply(config.get(path));
            value = loaded == null ? def : loaded;
            config.set(path, value);
            config.setComment(path, comment);
            return loaded == null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
