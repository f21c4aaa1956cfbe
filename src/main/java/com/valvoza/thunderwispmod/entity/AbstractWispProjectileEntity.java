/*
 * Drives a straight-flying projectile that passes through terrain: subclasses supply speed, range
 * and the hit effect, and tick() moves it each step along a synced unit direction. On the server,
 * each tick first searches ahead for the nearest living entity other than the owner; if one is
 * found, the subclass hit runs and the projectile is removed. Otherwise it moves and removes
 * itself once its summed step lengths reach the range. Call shootFrom after construction to set
 * the owner, position and direction.
 */
package com.valvoza.thunderwispmod.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractWispProjectileEntity extends Entity {

    /**
     * Direction is kept as three synced floats so clients can advance the projectile themselves;
     * the setter always stores a unit vector.
     */
    private static final EntityDataAccessor<Float> DATA_DIRECTION_X =
        SynchedEntityData.defineId(AbstractWispProjectileEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Float> DATA_DIRECTION_Y =
        SynchedEntityData.defineId(AbstractWispProjectileEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Float> DATA_DIRECTION_Z =
        SynchedEntityData.defineId(AbstractWispProjectileEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Extra margin in blocks around the swept box, so targets slightly off the path still count as
     * hit.
     */
    private static final double HIT_INFLATE = 0.35D;

    @Nullable
    private UUID ownerUuid;

    /**
     * Sum of per-tick step lengths, compared against maxTravelDistance() and saved so the range
     * still applies after a reload.
     */
    private double travelledDistance = 0.0D;

    protected AbstractWispProjectileEntity(EntityType<? extends AbstractWispProjectileEntity> entityType, Level level) {
        super(entityType, level);
        // Set here and again every tick so that move() ignores block collisions.
        this.noPhysics = true;
    }

    protected abstract double projectileSpeed();

    protected abstract double maxTravelDistance();

    protected abstract void onHitLivingEntity(LivingEntity target);

    public final void shootFrom(Entity owner, Vec3 start, Vec3 direction) {
        this.ownerUuid = owner.getUUID();

        // Facing is copied from the owner's yaw and pitch, not derived from the direction vector.
        this.snapTo(
            start.x,
            start.y,
            start.z,
            owner.getYRot(),
            owner.getXRot()
        );

        this.setProjectileDirection(direction);
    }

    public final Vec3 getProjectileDirection() {
        return new Vec3(
            this.entityData.get(DATA_DIRECTION_X),
            this.entityData.get(DATA_DIRECTION_Y),
            this.entityData.get(DATA_DIRECTION_Z)
        );
    }

    @Nullable
    protected final Entity getOwnerEntity() {
        // Only resolvable on the server; clients, and a projectile that was never shot, get null.
        if (ownerUuid == null) {
            return null;
        }

        if (this.level() instanceof ServerLevel serverLevel) {
            return serverLevel.getEntity(ownerUuid);
        }

        return null;
    }

    private void setProjectileDirection(Vec3 direction) {
        // Vectors shorter than 0.01 fall back to +Z instead of being normalized.
        Vec3 normalized = direction.lengthSqr() < 0.0001D
            ? new Vec3(0.0D, 0.0D, 1.0D)
            : direction.normalize();

        this.entityData.set(DATA_DIRECTION_X, (float) normalized.x);
        this.entityData.set(DATA_DIRECTION_Y, (float) normalized.y);
        this.entityData.set(DATA_DIRECTION_Z, (float) normalized.z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_DIRECTION_X, 0.0F);
        builder.define(DATA_DIRECTION_Y, 0.0F);
        builder.define(DATA_DIRECTION_Z, 1.0F);
    }

    @Override
    public void tick() {
        super.tick();
        this.noPhysics = true;

        Vec3 movement = getProjectileDirection().scale(projectileSpeed());

        // Hit detection and removal run only on the server; clients just move along the synced
        // direction.
        if (!this.level().isClientSide()) {
            // Checked before moving, so a target anywhere within this step is hit from the current
            // position.
            LivingEntity hitTarget = findHitTarget(movement);

            if (hitTarget != null) {
                onHitLivingEntity(hitTarget);
                this.discard();
                return;
            }
        }

        this.setDeltaMovement(movement);
        this.move(MoverType.SELF, movement);
        // Example: with speed 0.5 and range 10, the limit is reached after about 20 ticks.
        this.travelledDistance += movement.length();

        if (!this.level().isClientSide() && this.travelledDistance >= maxTravelDistance()) {
            this.discard();
        }
    }

    @Nullable
    private LivingEntity findHitTarget(Vec3 movement) {
        // The box is stretched along the whole step, so a target lying anywhere on this tick's
        // path is found.
        AABB searchArea = this.getBoundingBox()
            .expandTowards(movement)
            .inflate(HIT_INFLATE);

        List<LivingEntity> candidates = this.level().getEntitiesOfClass(
            LivingEntity.class,
            searchArea,
            this::canHit
        );

        if (candidates.isEmpty()) {
            return null;
        }

        LivingEntity nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        // Keeps the candidate closest to the projectile by squared distance; on a tie, the first
        // one found is kept.
        for (LivingEntity candidate : candidates) {
            double distance = this.distanceToSqr(candidate);

            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = candidate;
            }
        }

        return nearest;
    }

    private boolean canHit(LivingEntity entity) {
        if (!entity.isAlive()) {
            return false;
        }

        // Without a recorded owner, every living entity can be hit.
        return ownerUuid == null || !entity.getUUID().equals(ownerUuid);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing owner key leaves ownerUuid unchanged.
        input.getString("OwnerUuid").ifPresent(value -> ownerUuid = UUID.fromString(value));
        travelledDistance = input.getDoubleOr("TraveledDistance", 0D);
        // Missing direction keys default to +Z, and the loaded vector is normalized again through
        // the setter.
        setProjectileDirection(new Vec3(
            input.getDoubleOr("DirectionX", 0D),
            input.getDoubleOr("DirectionY", 0D),
            input.getDoubleOr("DirectionZ", 1D)
        ));
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Every damage source is ignored, so the projectile cannot be hurt.
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (ownerUuid != null) {
            output.putString("OwnerUuid", ownerUuid.toString());
        }

        Vec3 direction = getProjectileDirection();
        output.putDouble("TraveledDistance", travelledDistance);
        output.putDouble("DirectionX", direction.x);
        output.putDouble("DirectionY", direction.y);
        output.putDouble("DirectionZ", direction.z);
    }
}
