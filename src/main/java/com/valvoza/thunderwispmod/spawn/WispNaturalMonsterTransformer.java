/*
 * Replaces a wisp with a naturally spawned monster drawn from the biome at the wisp's block. The
 * mob copies the wisp's position and facing and gets fall protection. The wisp is removed with a
 * puff of particles only once the mob has joined the level.
 */
package com.valvoza.thunderwispmod.spawn;

import com.valvoza.thunderwispmod.entity.AbstractWispEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class WispNaturalMonsterTransformer {
    private WispNaturalMonsterTransformer() {
    }

    public static boolean transform(AbstractWispEntity wisp) {
        if (!(wisp.level() instanceof ServerLevel level)) {
            return false;
        }

        BlockPos blockPos = wisp.blockPosition();
        Optional<EntityType<?>> selectedType = NaturalMonsterCandidateSelector.select(level, blockPos);
        if (selectedType.isEmpty()) {
            return false;
        }

        Entity entity = selectedType.get().create(level, EntitySpawnReason.NATURAL);
        // Covers both a failed create and a type that is not a Mob, since finalizeSpawn is a Mob
        // method.
        if (!(entity instanceof Mob mob)) {
            return false;
        }

        mob.snapTo(wisp.getX(), wisp.getY(), wisp.getZ(), wisp.getYRot(), wisp.getXRot());
        mob.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(blockPos),
                EntitySpawnReason.NATURAL,
                null
        );
        WispSpawnedMobFallProtection.apply(mob, level);

        // If the level rejects the mob, false is returned before discard, so the wisp stays in
        // place.
        boolean spawned = level.addFreshEntity(mob);
        if (!spawned) {
            return false;
        }

        level.sendParticles(ParticleTypes.POOF, wisp.getX(), wisp.getY(0.5), wisp.getZ(), 18, 0.25, 0.25, 0.25, 0.02);
        wisp.discard();
        return true;
    }
}
