// Stand-in for Minecraft's MobSpawnSettings.
package net.minecraft.world.level.biome;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class MobSpawnSettings {
    private final Map<MobCategory, WeightedList<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    /**
     * Changes the settings in place, unlike Minecraft, where spawns are added only through a
     * builder.
     */
    public MobSpawnSettings addSpawn(MobCategory category, int weight, SpawnerData data) {
        spawners.computeIfAbsent(category, key -> new WeightedList<>()).add(data, weight);
        return this;
    }

    public WeightedList<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, new WeightedList<>());
    }

    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {
    }
}
