/*
 * Short-lived, motionless arc entity stretched between two points. spawn places it at the start
 * point and stores the vector to the end point as an offset. The offset is held in three float
 * fields of synced entity data, so clients read the same value through getEndOffset. On each
 * server tick the arc checks its age and removes itself once it reaches its lifetime, 6 ticks by
 * default. It refuses all damage, and its offset and lifetime are saved and restored with the
 * entity.
 */
package com.valvoza.thunderwispmod.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class WeakLightningArcEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_OFFSET_X = SynchedEntityData.defineId(WeakLightningArcEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_OFFSET_Y = SynchedEntityData.defineId(WeakLightningArcEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_OFFSET_Z = SynchedEntityData.defineId(WeakLightningArcEntity.class, EntityDataSerializers.FLOAT);
    private static final int DEFAULT_LIFETIME_TICKS = 6;

    private int lifetimeTicks = DEFAULT_LIFETIME_TICKS;

    public WeakLightningArcEntity(EntityType<? extends WeakLightningArcEntity> entityType, Level level) {
        super(entityType, level);
        // noPhysics is set here and again on every tick, so the arc ignores collisions.
        this.noPhysics = true;
    }

    public static void spawn(ServerLevel level, Vec3 start, Vec3 end) {
        WeakLightningArcEntity arc = ModEntities.WEAK_LIGHTNING_ARC.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        if (arc == null) {
            return;
        }

        // The entity's position is the start point and its rotation is zero. The end is kept only
        // as an offset relative to that position.
        arc.snapTo(start.x, start.y, start.z, 0.0F, 0.0F);
        arc.setEndOffset(end.subtract(start));
        level.addFreshEntity(arc);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_OFFSET_X, 0.0F);
        builder.define(DATA_OFFSET_Y, 0.0F);
        builder.define(DATA_OFFSET_Z, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        this.noPhysics = true;
        // Velocity is zeroed on every tick so the arc stays where it was spawned.
        this.setDeltaMovement(Vec3.ZERO);

        // Only the server discards the arc. With the default of 6, it goes on the first tick where
        // tickCount reaches 6.
        if (!this.level().isClientSide() && this.tickCount >= this.lifetimeTicks) {
            this.discard();
        }
    }

    public Vec3 getEndOffset() {
        return new Vec3(this.entityData.get(DATA_OFFSET_X), this.entityData.get(DATA_OFFSET_Y), this.entityData.get(DATA_OFFSET_Z));
    }

    public void setEndOffset(Vec3 offset) {
        // Double coordinates are narrowed to float for the synced fields, so very fine offsets
        // lose precision.
        this.entityData.set(DATA_OFFSET_X, (float) offset.x);
        this.entityData.set(DATA_OFFSET_Y, (float) offset.y);
        this.entityData.set(DATA_OFFSET_Z, (float) offset.z);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.setEndOffset(new Vec3(
            input.getFloatOr("OffsetX", 0.0F),
            input.getFloatOr("OffsetY", 0.0F),
            input.getFloatOr("OffsetZ", 0.0F)
        ));
        // Missing offsets load as zero and a missing lifetime loads as 6. A saved lifetime of 0 or
        // less is raised to 1.
        this.lifetimeTicks = Math.max(1, input.getIntOr("LifetimeTicks", DEFAULT_LIFETIME_TICKS));
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Returning false makes the arc ignore every damage source.
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        Vec3 offset = this.getEndOffset();
        output.putFloat("OffsetX", (float) offset.x);
        output.putFloat("OffsetY", (float) offset.y);
        output.putFloat("OffsetZ", (float) offset.z);
        output.putInt("LifetimeTicks", this.lifetimeTicks);
    }
}
