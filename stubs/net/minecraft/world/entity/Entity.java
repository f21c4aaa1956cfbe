// Stand-in for Minecraft's Entity: position, movement, data and saving of anything in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    public boolean noPhysics;
    public boolean hurtMarked;
    public int tickCount;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private boolean noGravity;
    private boolean removed;
    private boolean onGround;
    private double fallDistance;
    private int remainingFireTicks;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level.getRandom().nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0.0D, 0.0D, 0.0D);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    /**
     * Only counts ticks and burns down fire time here; Minecraft's tick also deals fire damage and
     * handles water, lava and portals.
     */
    public void tick() {
        tickCount++;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    /**
     * Stops only downward motion, testing one column at the target x and z and landing on top of
     * the block; Minecraft collides the whole box on every axis.
     */
    public void move(MoverType moverType, Vec3 movement) {
        double newY = y + movement.y;
        boolean landed = false;
        if (!noPhysics && movement.y < 0.0D) {
            for (int blockY = (int) Math.floor(y); blockY >= (int) Math.floor(newY) && !landed; blockY--) {
                BlockPos pos = BlockPos.containing(x + movement.x, blockY, z + movement.z);
                if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                    newY = blockY + 1.0D;
                    landed = true;
                }
            }
            fallDistance += y - newY;
        }
        setPos(x + movement.x, newY, z + movement.z);
        onGround = landed;
        if (landed) {
            setDeltaMovement(new Vec3(deltaMovement.x, 0.0D, deltaMovement.z));
            if (fallDistance > 0.0D) {
                causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            }
            fallDistance = 0.0D;
        }
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public boolean isPushable() {
        return false;
    }

    /**
     * Moves only this entity, by a fixed 0.05; Minecraft's push moves both entities apart.
     */
    public void push(Entity other) {
        Vec3 away = position().subtract(other.position());
        Vec3 horizontal = new Vec3(away.x, 0.0D, away.z).normalize();
        setDeltaMovement(deltaMovement.add(horizontal.scale(0.05D)));
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        // Minecraft refuses an empty stack and sets a pickup delay; this stub does neither.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        return level.addFreshEntity(item) ? item : null;
    }

    /**
     * Saves only position and rotation under separate keys; Minecraft also saves motion, UUID,
     * fire time and more, with Pos and Rotation as lists.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putDouble("PosX", x);
        output.putDouble("PosY", y);
        output.putDouble("PosZ", z);
        output.putFloat("YRot", yRot);
        output.putFloat("XRot", xRot);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        snapTo(input.getDoubleOr("PosX", 0.0D), input.getDoubleOr("PosY", 0.0D), input.getDoubleOr("PosZ", 0.0D),
            input.getFloatOr("YRot", 0.0F), input.getFloatOr("XRot", 0.0F));
        readAdditionalSaveData(input);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = type.getWidth() / 2.0D;
        this.bb = new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getY(double heightFraction) {
        return y + getBbHeight() * heightFraction;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public double distanceToSqr(Entity other) {
        return position().distanceToSqr(other.position());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean onGround() {
        return onGround;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }
}
