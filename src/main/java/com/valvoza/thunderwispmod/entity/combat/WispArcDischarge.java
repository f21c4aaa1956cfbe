/*
 * Emits one lightning-arc discharge from a wisp on the server. With a 25% roll it arcs to the
 * nearest live player within 8 blocks and deals 2 magic damage. Otherwise, or with no such player,
 * it arcs toward a random point 6 to 12 blocks away and deals no damage here.
 */
package com.valvoza.thunderwispmod.entity.combat;

import com.valvoza.thunderwispmod.entity.AbstractWispEntity;
import com.valvoza.thunderwispmod.entity.WeakLightningArcEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class WispArcDischarge {
    private static final double PLAYER_ATTACK_RANGE = 8.0D;

    private static final double RANDOM_MIN_DISTANCE = 6.0D;
    private static final double RANDOM_MAX_DISTANCE = 12.0D;

    private static final float DAMAGE = 2.0F;

    private static final double PLAYER_ATTACK_CHANCE = 0.25D;

    private WispArcDischarge() {
    }

    public static void emit(AbstractWispEntity wisp) {
        if (!(wisp.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 start = wisp.position().add(0.0D, wisp.getBbHeight() * 0.5D, 0.0D);

        // The arc starts and ends at mid-height. A failed roll or missing player falls through to
        // the random arc.
        if (wisp.getRandom().nextDouble() < PLAYER_ATTACK_CHANCE) {
            Player player = serverLevel.getNearestPlayer(wisp, PLAYER_ATTACK_RANGE);

            if (player != null && player.isAlive()) {
                Vec3 end = player.position().add(0.0D, player.getBbHeight() * 0.5D, 0.0D);

                WeakLightningArcEntity.spawn(serverLevel, start, end);
                player.hurt(serverLevel.damageSources().magic(), DAMAGE);
                return;
            }
        }

        Vec3 direction = new Vec3(
                wisp.getRandom().nextDouble() - 0.5D,
                wisp.getRandom().nextDouble() - 0.5D,
                wisp.getRandom().nextDouble() - 0.5D
        );

        // Guards normalize against a near-zero random vector.
        if (direction.lengthSqr() < 0.0001D) {
            direction = new Vec3(1.0D, 0.0D, 0.0D);
        }

        direction = direction.normalize();

        // Example: nextDouble 0.5 gives 6 + 0.5 × 6 = 9 blocks.
        double distance = RANDOM_MIN_DISTANCE + wisp.getRandom().nextDouble() * (RANDOM_MAX_DISTANCE - RANDOM_MIN_DISTANCE);
        Vec3 end = start.add(direction.scale(distance));

        WeakLightningArcEntity.spawn(serverLevel, start, end);
    }
}
