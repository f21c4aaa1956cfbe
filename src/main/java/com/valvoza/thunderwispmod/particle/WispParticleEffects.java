/*
 * Spawns ambient particles around a wisp, on the client only, each time spawnAmbientParticles is
 * called. The four emitters run in a fixed order: smoke on every call, then soul, spark and flame,
 * each gated by its own roll of the wisp's random source. All four place one particle through
 * spawnAroundBody, which scales a spawn box from the wisp's bounding box and adds a small random
 * drift.
 */
package com.valvoza.thunderwispmod.particle;

import com.valvoza.thunderwispmod.entity.AbstractWispEntity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;

public final class WispParticleEffects {
    private WispParticleEffects() {
    }

    public static void spawnAmbientParticles(AbstractWispEntity wisp) {
        Level level = wisp.level();
        // Particles are visual only, so outside the client's world the method returns before any
        // random rolls or spawn calls.
        if (!level.isClientSide()) {
            return;
        }

        spawnDarkSmoke(level, wisp);
        spawnSoulTrace(level, wisp);
        spawnHostileSpark(level, wisp);
        spawnHostileFlame(level, wisp);
    }

    private static void spawnDarkSmoke(Level level, AbstractWispEntity wisp) {
        spawnAroundBody(level, wisp, ParticleTypes.SMOKE, 0.8D, 0.65D, 0.010D, 0.018D);
    }

    private static void spawnSoulTrace(Level level, AbstractWispEntity wisp) {
        // This passes only when nextInt(9) returns 0, about one call in nine; the spark and flame
        // gates work the same way with 6 and 7.
        if (wisp.getRandom().nextInt(9) != 0) {
            return;
        }

        spawnAroundBody(level, wisp, ParticleTypes.SOUL, 0.95D, 0.75D, 0.006D, 0.012D);
    }

    private static void spawnHostileSpark(Level level, AbstractWispEntity wisp) {
        if (wisp.getRandom().nextInt(6) != 0) {
            return;
        }

        spawnAroundBody(level, wisp, ParticleTypes.ELECTRIC_SPARK, 0.8D, 0.6D, 0.045D, 0.035D);
    }

    private static void spawnHostileFlame(Level level, AbstractWispEntity wisp) {
        if (wisp.getRandom().nextInt(7) != 0) {
            return;
        }

        spawnAroundBody(level, wisp, ParticleTypes.FLAME, 0.7D, 0.55D, 0.012D, 0.018D);
    }

    private static void spawnAroundBody(
        Level level,
        AbstractWispEntity wisp,
        ParticleOptions particle,
        double horizontalScale,
        double verticalScale,
        double horizontalSpeed,
        double verticalSpeed
    ) {
        // Each offset is (r - 0.5) times size times scale, with r in [0,1). For example, a width
        // of 0.6 and a scale of 0.8 keep x within ±0.24 of the centre, and y is centred on
        // mid-height through getY(0.5).
        double x = wisp.getX() + (wisp.getRandom().nextDouble() - 0.5D) * wisp.getBbWidth() * horizontalScale;
        double y = wisp.getY(0.5D) + (wisp.getRandom().nextDouble() - 0.5D) * wisp.getBbHeight() * verticalScale;
        double z = wisp.getZ() + (wisp.getRandom().nextDouble() - 0.5D) * wisp.getBbWidth() * horizontalScale;
        // The velocities use the same centred roll, so drift can point either way and never
        // exceeds half the given speed.
        double dx = (wisp.getRandom().nextDouble() - 0.5D) * horizontalSpeed;
        double dy = (wisp.getRandom().nextDouble() - 0.5D) * verticalSpeed;
        double dz = (wisp.getRandom().nextDouble() - 0.5D) * horizontalSpeed;

        level.addParticle(particle, x, y, z, dx, dy, dz);
    }
}
