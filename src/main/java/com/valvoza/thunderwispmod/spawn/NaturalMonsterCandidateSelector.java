/*
 * Chooses a random monster type for a block position from the biome found there. It reads that
 * biome's MONSTER spawn list, draws one entry by weight using the level's random source and
 * returns only the entity type.
 */
package com.valvoza.thunderwispmod.spawn;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class NaturalMonsterCandidateSelector {
    private NaturalMonsterCandidateSelector() {
    }

    public static Optional<EntityType<?>> select(ServerLevelAccessor level, BlockPos blockPos) {
        Holder<Biome> biome = level.getBiome(blockPos);
        MobSpawnSettings mobSpawnSettings = biome.value().getMobSettings();
        WeightedList<MobSpawnSettings.SpawnerData> monsterCandidates = mobSpawnSettings.getMobs(MobCategory.MONSTER);
        // An empty monster list yields an empty Optional, which callers treat as nothing to spawn.
        return monsterCandidates.getRandom(level.getRandom()).map(MobSpawnSettings.SpawnerData::type);
    }
}
