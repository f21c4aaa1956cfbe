/*
 * Spawns one biome monster near a wisp. It first searches random offsets for a spot with sturdy
 * ground and two free blocks, then picks a monster type from the biome at the wisp's own block.
 * Next it checks the mob's full hitbox for collisions at that spot and adds the mob with fall
 * protection. Any failing step returns false without spawning.
 */
package com.valvoza.thunderwispmod.spawn;

import com.valvoza.thunderwispmod.entity.AbstractWispEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

public final class WispNearbyMonsterSpawner {
    /**
     * Upper bound on random samples before giving up; samples rejected by the sphere test count
     * toward it.
     */
    private static final int POSITION_SEARCH_ATTEMPTS = 64;
    /**
     * Vertical offsets span -8 to +8 regardless of searchRadius, but the sphere test still trims
     * them when the radius is smaller.
     */
    private static final int VERTICAL_SEARCH_RADIUS = 8;

    private WispNearbyMonsterSpawner() {
    }

    public static boolean spawnNearby(AbstractWispEntity sourceWisp, double searchRadius) {
        if (!(sourceWisp.level() instanceof ServerLevel level)) {
            return false;
        }

        Optional<BlockPos> spawnPos = findSpawnPosition(level, sourceWisp, searchRadius);
        if (spawnPos.isEmpty()) {
            return false;
        }

        Optional<EntityType<?>> selectedType = NaturalMonsterCandidateSelector.select(level, sourceWisp.blockPosition());
        if (selectedType.isEmpty()) {
            return false;
        }

        Entity entity = selectedType.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        if (!(entity instanceof Mob mob)) {
            return false;
        }

        BlockPos pos = spawnPos.get();
        mob.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, sourceWisp.getRandom().nextFloat() * 360.0F, 0.0F);
        // The foot-position test only clears two blocks, so this checks the mob's actual bounding
        // box at the chosen point.
        if (!level.noCollision(mob)) {
            return false;
        }

        mob.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(pos),
                EntitySpawnReason.MOB_SUMMONED,
                null
        );
        WispSpawnedMobFallProtection.apply(mob, level);

        return level.addFreshEntity(mob);
    }

    private static Optional<BlockPos> findSpawnPosition(ServerLevel level, AbstractWispEntity sourceWisp, double searchRadius) {
        double searchRadiusSquared = searchRadius * searchRadius;
        BlockPos sourcePos = sourceWisp.blockPosition();

        for (int attempt = 0; attempt < POSITION_SEARCH_ATTEMPTS; attempt++) {
            // The cast truncates: a radius of 4.7 gives offsets -4 to 4, while the sphere test
            // below still compares against 4.7 squared, 22.09.
            int dx = sourceWisp.getRandom().nextInt((int) searchRadius * 2 + 1) - (int) searchRadius;
            int dy = sourceWisp.getRandom().nextInt(VERTICAL_SEARCH_RADIUS * 2 + 1) - VERTICAL_SEARCH_RADIUS;
            int dz = sourceWisp.getRandom().nextInt((int) searchRadius * 2 + 1) - (int) searchRadius;

            // Rejects cube corners so accepted offsets lie within a sphere; for radius 4.7, (4, 3,
            // 2) sums to 29 and is skipped.
            if (dx * dx + dy * dy + dz * dz > searchRadiusSquared) {
                continue;
            }

            BlockPos candidate = sourcePos.offset(dx, dy, dz);
            if (isValidSpawnFootPosition(level, candidate)) {
                return Optional.of(candidate);
            }
        }

        return Optional.empty();
    }

    private static boolean isValidSpawnFootPosition(ServerLevel level, BlockPos footPos) {
        BlockPos groundPos = footPos.below();
        BlockState groundState = level.getBlockState(groundPos);
        // The ground block's upper face must be sturdy for the mob to stand on.
        if (!groundState.isFaceSturdy(level, groundPos, Direction.UP)) {
            return false;
        }

        BlockState footState = level.getBlockState(footPos);
        if (!footState.getCollisionShape(level, footPos).isEmpty()) {
            return false;
        }

        BlockPos headPos = footPos.above();
        BlockState headState = level.getBlockState(headPos);
        return headState.getCollisionShape(level, headPos).isEmpty();
    }
}
