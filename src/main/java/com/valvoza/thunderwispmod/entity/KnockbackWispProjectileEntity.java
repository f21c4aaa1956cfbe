/*
 * Knockback projectile that spawn launches from the owner's mid-height toward the target's
 * mid-height. When it hits a living entity it deals 2 magic damage. It then replaces that entity's
 * velocity with a flat shove along the projectile's travel direction plus a small lift. Speed and
 * range match the fire projectile, at 1.2 and 16.
 */
package com.valvoza.thunderwispmod.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class KnockbackWispProjectileEntity extends AbstractWispProjectileEntity {
    private static final double SPEED = 1.2;
    private static final double MAX_DISTANCE = 16.0;
    private static final float MAGIC_DAMAGE = 2.0F;
    private static final double KNOCKBACK_HORIZONTAL_SPEED = 2.4;
    private static final double KNOCKBACK_VERTICAL_SPEED = 0.45;

    public KnockbackWispProjectileEntity(EntityType<? extends KnockbackWispProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static void spawn(ServerLevel level, Entity owner, LivingEntity target) {
        KnockbackWispProjectileEntity projectile = ModEntities.KNOCKBACK_WISP_PROJECTILE.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        if (projectile == null) {
            return;
        }

        Vec3 start = owner.position().add(0.0D, owner.getBbHeight() * 0.5D, 0.0D);
        Vec3 targetPosition = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
        Vec3 direction = targetPosition.subtract(start);
        projectile.shootFrom(owner, start, direction);
        level.addFreshEntity(projectile);
    }

    @Override
    protected double projectileSpeed() {
        return SPEED;
    }

    @Override
    protected double maxTravelDistance() {
        return MAX_DISTANCE;
    }

    @Override
    protected void onHitLivingEntity(LivingEntity target) {
        target.hurt(damageSources().magic(), MAGIC_DAMAGE);
        // Only the horizontal part of the flight direction sets the shove. A near-vertical shot,
        // whose horizontal length is under 0.01, falls back to +Z so that normalize never gets a
        // zero vector.
        Vec3 direction = getProjectileDirection();
        Vec3 horizontal = new Vec3(direction.x, 0.0D, direction.z);
        if (horizontal.lengthSqr() < 0.0001D) {
            horizontal = new Vec3(0.0D, 0.0D, 1.0D);
        }

        // For example, direction (3, 0, 4) normalizes to (0.6, 0, 0.8), scales to (1.44, 0, 1.92)
        // and gains y 0.45. setDeltaMovement overwrites the target's motion rather than adding to
        // it.
        Vec3 knockback = horizontal.normalize()
            .scale(KNOCKBACK_HORIZONTAL_SPEED)
            .add(0.0D, KNOCKBACK_VERTICAL_SPEED, 0.0D);
        target.setDeltaMovement(knockback);
        // Marks the target so that the changed velocity is sent to clients.
        target.hurtMarked = true;
    }
}
