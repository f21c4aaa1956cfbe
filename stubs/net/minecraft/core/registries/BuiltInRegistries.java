// Stand-in for Minecraft's BuiltInRegistries: what each registry holds, by id.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Map<Identifier, Object>> ENTRIES = new HashMap<>();

    private BuiltInRegistries() {
    }

    /**
     * Takes any value under any key and is never frozen; Minecraft's typed registries reject
     * additions once frozen.
     */
    public static void register(ResourceKey<?> registry, Identifier id, Object value) {
        Map<Identifier, Object> entries = ENTRIES.computeIfAbsent(registry, key -> new LinkedHashMap<>());
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public static Map<Identifier, Object> entries(ResourceKey<?> registry) {
        return ENTRIES.getOrDefault(registry, Map.of());
    }
}
