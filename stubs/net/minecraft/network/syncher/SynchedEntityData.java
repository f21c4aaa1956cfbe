// Stand-in for Minecraft's SynchedEntityData: an entity's data values by key.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public final class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // One global counter numbers the ids and the owner class is ignored, while Minecraft
        // numbers them per entity class.
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Data " + key + " was not defined");
        }
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        get(key);
        values.put(key, value);
    }

    public static final class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T defaultValue) {
            values.put(key, defaultValue);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(values);
        }
    }
}
