/*
 * Marks an entity with a game-time deadline in its persistent data and later tests whether the
 * current game time has passed it; isProtected reports true only after apply has run.
 */
package com.valvoza.thunderwispmod.spawn;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class WispSpawnedMobFallProtection {
    private static final String FALL_PROTECTION_UNTIL_TICK_KEY = "thunderwispmod_fall_protection_until_tick";
    private static final long FALL_PROTECTION_DURATION_TICKS = 100L;

    private WispSpawnedMobFallProtection() {
    }

    public static void apply(Entity entity, ServerLevel level) {
        long protectedUntilTick = level.getGameTime() + FALL_PROTECTION_DURATION_TICKS;
        entity.getPersistentData().putLong(FALL_PROTECTION_UNTIL_TICK_KEY, protectedUntilTick);
    }

    public static boolean isProtected(Entity entity, ServerLevel level) {
        // A missing key reads as 0, which never counts as protected. If applied at game time 5000,
        // protection holds through 5100 inclusive.
        long protectedUntilTick = entity.getPersistentData().getLong(FALL_PROTECTION_UNTIL_TICK_KEY).orElse(0L);
        return protectedUntilTick > 0L && level.getGameTime() <= protectedUntilTick;
    }
}
