// Stand-in for Minecraft's CompoundTag, also read and written as the ValueInput and ValueOutput of a save.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Minecraft's CompoundTag implements neither ValueInput nor ValueOutput; saves go through wrapper
 * classes.
 */
public final class CompoundTag implements ValueInput, ValueOutput {
    private final Map<String, Object> values = new HashMap<>();

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        // A value of another number type gives the fallback here, as with putInt then getDoubleOr;
        // Minecraft converts numeric tags.
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public Optional<Long> getLong(String key) {
        return get(key, Long.class);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return get(key, Integer.class).orElse(fallback);
    }

    @Override
    public double getDoubleOr(String key, double fallback) {
        return get(key, Double.class).orElse(fallback);
    }

    @Override
    public float getFloatOr(String key, float fallback) {
        return get(key, Float.class).orElse(fallback);
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        return get(key, Boolean.class).orElse(fallback);
    }

    @Override
    public Optional<String> getString(String key) {
        return get(key, String.class);
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.equals(tag.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
