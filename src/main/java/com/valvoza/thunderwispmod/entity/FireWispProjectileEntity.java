/*
 * Fire projectile that a wisp launches at a target. spawn builds it at the owner's mid-height,
 * aims it at the target's mid-height and adds it to the world. The overrides give the base
 * projectile a speed of 1.2, a range of 16 and a hit effect: a living entity that is hit takes 4
 * magic damage and burns for 4 seconds.
 */
package com.valvoza.thunderwispmod.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class FireWispProjectileEntity extends AbstractWispProjectileEntity {
    private static final double SPEED = 1.2;
    private static final double MAX_DISTANCE = 16.0;
    private static final float MAGIC_DAMAGE = 4.0F;
    private static final int FIRE_SECONDS = 4;

    public FireWispProjectileEntity(EntityType<? extends FireWispProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Does nothing if the entity type fails to create an instance. Otherwise the direction is the
     * unnormalized vector between the two body centers, so an owner at y 64 with height 2 fires
     * from y 65.
     */
    public static void spawn(ServerLevel level, Entity owner, LivingEntity target) {
        FireWispProjectileEntity projectile = ModEntities.FIRE_WISP_PROJECTILE.get().create(level, EntitySpawnReason.MOB_SUMMONED);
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
        target.igniteForSeconds(FIRE_SECONDS);
    }
}
