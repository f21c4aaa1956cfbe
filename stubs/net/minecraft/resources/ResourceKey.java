// Stand-in for Minecraft's ResourceKey: a registry name and a location.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final Identifier registry;
    private final Identifier location;

    private ResourceKey(Identifier registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(String name) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(name));
    }

    /**
     * Makes a new object on each call; Minecraft interns keys, so matching ones are one object.
     */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location, location);
    }

    public Identifier location() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
