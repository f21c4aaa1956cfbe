/*
 * Spawns a group of wisps around a player. Once the spawn guard allows the attempt, it picks a
 * group size from the configured range. For each member it draws a wisp type from a weighted table
 * chosen by altitude and places the wisp at a random point on a ring around the player. The two
 * public entry points differ only in which creative-player setting they pass to the guard. Success
 * means at least one member was added to the level.
 */
package com.valvoza.thunderwispmod.spawn;

import com.valvoza.thunderwispmod.config.ThunderWispConfig;
import com.valvoza.thunderwispmod.entity.AbstractWispEntity;
import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.world.WispSpawnGuard;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

public final class WispGroupSpawner {
    /**
     * Weights are relative within one table: BASE sums to 100, so white is 50%, blue and yellow
     * 20% each, and red 10%.
     */
    private static final WispSpawnEntry[] BASE_TABLE = new WispSpawnEntry[]{
            new WispSpawnEntry(() -> ModEntities.WHITE_WISP.get(), 50),
            new WispSpawnEntry(() -> ModEntities.BLUE_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.YELLOW_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.RED_WISP.get(), 10)
    };

    /**
     * HIGH sums to 130 and EXTREME to 170, so the extra colours dilute the others; white falls
     * from 50/100 to 50/170, about 29%.
     */
    private static final WispSpawnEntry[] HIGH_TABLE = new WispSpawnEntry[]{
            new WispSpawnEntry(() -> ModEntities.WHITE_WISP.get(), 50),
            new WispSpawnEntry(() -> ModEntities.BLUE_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.YELLOW_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.RED_WISP.get(), 10),
            new WispSpawnEntry(() -> ModEntities.PINK_WISP.get(), 10),
            new WispSpawnEntry(() -> ModEntities.ORANGE_WISP.get(), 20)
    };

    private static final WispSpawnEntry[] EXTREME_TABLE = new WispSpawnEntry[]{
            new WispSpawnEntry(() -> ModEntities.WHITE_WISP.get(), 50),
            new WispSpawnEntry(() -> ModEntities.BLUE_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.YELLOW_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.RED_WISP.get(), 10),
            new WispSpawnEntry(() -> ModEntities.PINK_WISP.get(), 10),
            new WispSpawnEntry(() -> ModEntities.ORANGE_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.PURPLE_WISP.get(), 20),
            new WispSpawnEntry(() -> ModEntities.BLACK_WISP.get(), 20)
    };

    private WispGroupSpawner() {
    }

    public static boolean spawnGroup(ServerPlayer player) {
        return spawnGroup(player, ThunderWispConfig.shouldIgnoreCreativePlayers());
    }

    public static boolean spawnGroupForForcedEvent(ServerPlayer player) {
        return spawnGroup(player, ThunderWispConfig.shouldIgnoreCreativePlayersForForcedEvents());
    }

    private static boolean spawnGroup(ServerPlayer player, boolean ignoreCreativePlayers) {
        if (player == null) {
            return false;
        }

        ServerLevel level = player.level();
        if (!WispSpawnGuard.canAttemptPlayerBasedWispSpawn(level, player, ignoreCreativePlayers)) {
            return false;
        }

        int minGroupSize = ThunderWispConfig.minGroupSize();
        int maxGroupSize = ThunderWispConfig.maxGroupSize();
        // Requires maxGroupSize >= minGroupSize, since nextInt rejects a bound below 1. For min 2
        // and max 4, nextInt(3) returns 0 to 2, giving 2 to 4 wisps.
        int groupSize = minGroupSize + level.getRandom().nextInt(maxGroupSize - minGroupSize + 1);

        boolean spawnedAny = false;
        for (int index = 0; index < groupSize; index++) {
            // The compound |= always runs spawnOne, so one failed member does not stop the rest.
            spawnedAny |= spawnOne(level, player);
        }

        return spawnedAny;
    }

    private static boolean spawnOne(ServerLevel level, ServerPlayer player) {
        EntityType<? extends AbstractWispEntity> entityType = selectWispType(level, player.getY());
        AbstractWispEntity wisp = entityType.create(level, EntitySpawnReason.MOB_SUMMONED);
        if (wisp == null) {
            return false;
        }

        double minDistance = ThunderWispConfig.minSpawnDistance();
        double maxDistance = ThunderWispConfig.maxSpawnDistance();
        // Distance is uniform in [min, max) and the angle is uniform over a full turn, so wisps
        // land on a ring around the player, denser toward its inner edge.
        double distance = minDistance + level.getRandom().nextDouble() * (maxDistance - minDistance);
        double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
        double x = player.getX() + Math.cos(angle) * distance;
        double z = player.getZ() + Math.sin(angle) * distance;
        // nextInt(17) gives 0 to 16, so the offset runs from -8 to +8 blocks around the player's
        // height.
        double y = player.getY() + level.getRandom().nextInt(17) - 8.0;

        // Keeps y at least one block inside the level's vertical bounds.
        y = Math.max(level.getMinY() + 1.0, Math.min(level.getMaxY() - 1.0, y));

        // Position is set before finalizeSpawn so the difficulty lookup uses the wisp's own block.
        wisp.snapTo(x, y, z, level.getRandom().nextFloat() * 360.0F, 0.0F);
        wisp.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(wisp.blockPosition()),
                EntitySpawnReason.MOB_SUMMONED,
                null
        );

        return level.addFreshEntity(wisp);
    }

    private static EntityType<? extends AbstractWispEntity> selectWispType(ServerLevel level, double playerY) {
        WispSpawnEntry[] spawnTable = selectSpawnTable(playerY);

        int totalWeight = 0;
        for (WispSpawnEntry entry : spawnTable) {
            totalWeight += entry.weight();
        }

        // Cumulative-weight pick: in BASE, a roll of 55 passes white (cursor 50) and stops at blue
        // (cursor 70).
        int roll = level.getRandom().nextInt(totalWeight);
        int cursor = 0;
        for (WispSpawnEntry entry : spawnTable) {
            cursor += entry.weight();
            if (roll < cursor) {
                return entry.entityType();
            }
        }

        return spawnTable[spawnTable.length - 1].entityType();
    }

    /**
     * The extreme threshold is checked first, so a height at or above both thresholds gets
     * EXTREME_TABLE.
     */
    private static WispSpawnEntry[] selectSpawnTable(double playerY) {
        if (playerY >= ThunderWispConfig.extremeSpawnAltitudeY()) {
            return EXTREME_TABLE;
        }

        if (playerY >= ThunderWispConfig.highSpawnAltitudeY()) {
            return HIGH_TABLE;
        }

        return BASE_TABLE;
    }

    /**
     * The supplier lets the static tables be built without resolving the entity types; each
     * entityType() call fetches the type when a wisp is spawned.
     */
    private record WispSpawnEntry(
            Supplier<EntityType<? extends AbstractWispEntity>> entityTypeSupplier,
            int weight
    ) {
        private EntityType<? extends AbstractWispEntity> entityType() {
            return entityTypeSupplier.get();
        }
    }
}
