// Stand-in for Minecraft's LivingEntity: health, attributes, effects, damage, death and falling.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
            .add(Attributes.MAX_HEALTH)
            .add(Attributes.KNOCKBACK_RESISTANCE)
            .add(Attributes.MOVEMENT_SPEED);
    }

    @Override
    public void tick() {
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tick());
        aiStep();
    }

    protected void aiStep() {
        if (!level().isClientSide()) {
            serverAiStep();
        }
        travel();
        for (Entity other : level().getEntitiesOfClass(Entity.class, getBoundingBox(), other -> other != this)) {
            if (other.isPushable()) {
                doPush(other);
            }
        }
    }

    protected void serverAiStep() {
    }

    protected void travel() {
        Vec3 movement = isNoGravity() ? getDeltaMovement() : getDeltaMovement().add(0.0D, -0.08D, 0.0D);
        setDeltaMovement(movement);
        move(MoverType.SELF, movement);
        Vec3 after = getDeltaMovement();
        double friction = onGround() ? 0.546D : 0.91D;
        setDeltaMovement(new Vec3(after.x * friction, after.y * (isNoGravity() ? 0.91D : 0.98D), after.z * friction));
    }

    protected void doPush(Entity entity) {
        entity.push(this);
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any running instance of the same effect and always returns true; Minecraft
        // merges with the existing instance and can refuse effects the entity cannot receive.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        // The full amount comes off health with no armor, resistance or hurt cooldown, so hits on
        // back-to-back ticks all land, unlike Minecraft.
        setHealth(health - amount);
        Entity attacker = source.getEntity();
        if (attacker != null) {
            knockback(0.4D, attacker.getX() - getX(), attacker.getZ() - getZ());
        }
        if (health <= 0.0F) {
            die(level, source);
        }
        return true;
    }

    public void knockback(double strength, double xRatio, double zRatio) {
        strength *= 1.0D - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0D) {
            return;
        }
        Vec3 push = new Vec3(xRatio, 0.0D, zRatio).normalize().scale(strength);
        Vec3 movement = getDeltaMovement();
        double y = onGround() ? Math.min(0.4D, movement.y / 2.0D + strength) : movement.y;
        setDeltaMovement(new Vec3(movement.x / 2.0D - push.x, y, movement.z / 2.0D - push.z));
    }

    protected void die(ServerLevel level, DamageSource source) {
        dropCustomDeathLoot(level, source, source.getEntity() != null);
        // Removed at once, with no death animation ticks before removal as in Minecraft.
        discard();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        if (LivingFallEvent.BUS.post(new LivingFallEvent(this, fallDistance, multiplier))) {
            return false;
        }
        // The safe fall distance is fixed at 3 blocks here, where Minecraft reads it from the safe
        // fall distance attribute.
        int damage = (int) Math.ceil((fallDistance - 3.0D) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = input.getFloatOr("Health", health);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
    }
}
