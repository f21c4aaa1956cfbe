/*
 * Base for flying hostile mobs that ignore gravity and block collision, and drop an item chosen by
 * a subclass on death. When damaged, such a mob is flung away from the attacker by a fixed
 * velocity applied every tick for a set span, instead of taking vanilla knockback. A behavior
 * controller, created lazily, shares per-entity timers with this class. Tick advances its
 * counters, damage resets its attack charge and starts its wait pulse, and the end of the flight
 * either runs the subclass's special action or re-initializes the controller. The existence ticks,
 * the flight state and the pending special flag are saved alongside the controller's own data.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.entity.behavior.WispBehaviorController;
import com.valvoza.thunderwispmod.entity.behavior.WispBehaviorGoal;
import com.valvoza.thunderwispmod.entity.combat.WispArcDischarge;
import com.valvoza.thunderwispmod.particle.WispParticleEffects;
import com.valvoza.thunderwispmod.spawn.WispNaturalMonsterTransformer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractWispEntity extends Mob implements Enemy {

    /**
     * The knockback flight moves 0.42 blocks per tick along a normalized direction for 10 ticks.
     */
    private static final double CUSTOM_KNOCKBACK_SPEED = 0.42D;
    private static final int CUSTOM_KNOCKBACK_TICKS = 10;

    /**
     * The default 25% chance is rolled on each damaging hit and decides whether the special action
     * runs when the flight ends.
     */
    private static final double TRANSFORM_CHANCE_ON_DAMAGE = 0.25D;

    /**
     * This is created lazily because registerGoals, called from the Mob constructor, needs it
     * before this class's constructor body runs; having no initializer, the value set there is not
     * overwritten afterwards.
     */
    private WispBehaviorController behaviorController;

    private int existTicks = 0;
    /**
     * A value above zero means a flight is in progress, and tick overwrites the velocity on each
     * tick until it counts down.
     */
    private int customKnockbackTicks = 0;
    private Vec3 customKnockbackMovement = Vec3.ZERO;
    /**
     * This is set by a successful roll in hurtServer and consumed once when the flight finishes.
     */
    private boolean pendingSpecialAfterKnockback = false;

    protected AbstractWispEntity(EntityType<? extends AbstractWispEntity> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
        this.noPhysics = true;
    }

    /**
     * Knockback resistance 1.0 backs up the empty knockback override, and flying speed matches
     * movement speed.
     */
    protected static AttributeSupplier.Builder createWispAttributes(double maxHealth, double attackDamage) {
        return Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, maxHealth)
            .add(Attributes.ATTACK_DAMAGE, attackDamage)
            .add(Attributes.FOLLOW_RANGE, 48.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.18D)
            .add(Attributes.FLYING_SPEED, 0.18D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    protected abstract Item getWispDropItem();

    protected int getWispDropCount() {
        return 1;
    }

    protected double getSpecialChanceOnDamage() {
        return TRANSFORM_CHANCE_ON_DAMAGE;
    }

    protected void executeSpecialAfterKnockback() {
        transformIntoNaturalMonster();
    }

    protected void onEnterAttackMode(LivingEntity target) {
    }

    public double getAttackApproachSpeedMultiplier() {
        return 1.0D;
    }

    /**
     * If the transformer returns false, the controller is re-initialized, just as when a flight
     * ends without a special action.
     */
    protected final void transformIntoNaturalMonster() {
        boolean transformed = WispNaturalMonsterTransformer.transform(this);

        if (!transformed) {
            getBehaviorController().initialize();
        }
    }

    private WispBehaviorController getBehaviorController() {
        if (behaviorController == null) {
            behaviorController = new WispBehaviorController(this);
        }
        return behaviorController;
    }

    //行動システムが読み取る Wisp共通状態

    public final int getExistTicks() {
        return existTicks;
    }

    public final boolean isInCustomKnockback() {
        return customKnockbackTicks > 0;
    }

    public final void handleBehaviorModeChangedFromBehavior() {
        // An arc discharge is emitted on every behavior mode change the controller reports.
        WispArcDischarge.emit(this);
    }

    public final void handleEnterAttackModeFromBehavior(@Nullable LivingEntity target) {
        // The subclass hook is skipped when the target is null or no longer alive.
        if (target != null && target.isAlive()) {
            onEnterAttackMode(target);
        }
    }

    @Override
    protected void registerGoals() {
        // The true flag makes targeting require sight of the player; all movement and attack logic
        // lives in the single behavior goal at the same priority.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.goalSelector.addGoal(1, new WispBehaviorGoal(getBehaviorController()));
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);

        // The subclass's item stack is added on top of the normal death loot.
        this.spawnAtLocation(level, new ItemStack(getWispDropItem(), getWispDropCount()));
    }

    @Override
    public void tick() {
        // Both flags are reapplied on every tick so that no other code path can leave them
        // cleared.
        this.noPhysics = true;
        this.setNoGravity(true);

        existTicks++;

        getBehaviorController().tickCounters();

        // The flight counts down one tick at a time; for example, a hit sets 10, and the branch
        // below runs on the tenth tick, when the counter reaches 0.
        if (customKnockbackTicks > 0) {
            customKnockbackTicks--;
            // hurtMarked makes the server send the overwritten velocity to clients.
            this.setDeltaMovement(customKnockbackMovement);
            this.hurtMarked = true;

            // At the end of the flight the vector is cleared and exactly one of two things
            // happens: the pending special action runs once, or the controller is re-initialized.
            if (customKnockbackTicks <= 0) {
                this.customKnockbackMovement = Vec3.ZERO;

                if (pendingSpecialAfterKnockback) {
                    pendingSpecialAfterKnockback = false;
                    executeSpecialAfterKnockback();
                } else {
                    getBehaviorController().initialize();
                }
            }
        }

        WispParticleEffects.spawnAmbientParticles(this);

        super.tick();
    }

    /**
     * Disabling pushing, entity pushes and vanilla knockback leaves enterCustomKnockback as the
     * only way that hits move this entity.
     */
    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void doPush(Entity entity) {
        //なにもしない。
    }

    @Override
    public void knockback(double strength, double xRatio, double zRatio) {
        //なにもしない。
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        boolean result = super.hurtServer(level, damageSource, amount);

        // Only hits that dealt damage and left the entity alive start a flight, and each such hit
        // restarts it from the full 10 ticks.
        if (result && this.isAlive()) {
            Entity attacker = damageSource.getEntity();

            enterCustomKnockback(attacker);
            getBehaviorController().resetAttackCharge();
            getBehaviorController().startWaitPulse();

            // The roll happens only on the server and only ever sets the flag, so a later failed
            // roll during the same flight cannot cancel an earlier success.
            if (!level().isClientSide() && this.random.nextDouble() < getSpecialChanceOnDamage()) {
                pendingSpecialAfterKnockback = true;
            }
        }

        return result;
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource damageSource) {
        return false;
    }

    public int getAttackChargeTicks() {
        return getBehaviorController().getAttackChargeTicks();
    }

    public int getWaitPulseTicks() {
        return getBehaviorController().getWaitPulseTicks();
    }

    public int getAttackHitPulseTicks() {
        return getBehaviorController().getAttackHitPulseTicks();
    }

    /**
     * An idle sine wobble of plus or minus 3.5% is multiplied by three boosts, each active only
     * while its timer is positive, with the charge boost capped at 16 ticks. For example, with the
     * wait pulse at 6, the charge at 20 and no hit pulse, when the sine is 0 the result is 1.0 ×
     * 1.35 × 1.72 ≈ 2.32.
     */
    public float getVisualScale() {
        float idlePulse = 1.0F + (float) Math.sin(existTicks * 0.18D) * 0.035F;

        float waitPulseScale = 1.0F;
        if (getWaitPulseTicks() > 0) {
            waitPulseScale = 1.0F + (getWaitPulseTicks() / 6.0F) * 0.35F;
        }

        float attackChargeScale = 1.0F;
        if (getAttackChargeTicks() > 0) {
            attackChargeScale = 1.0F + Math.min(getAttackChargeTicks(), 16) * 0.045F;
        }

        float attackHitScale = 1.0F;
        if (getAttackHitPulseTicks() > 0) {
            attackHitScale = 1.0F + (getAttackHitPulseTicks() / 6.0F) * 0.45F;
        }

        return idlePulse * waitPulseScale * attackChargeScale * attackHitScale;
    }

    /**
     * The direction points from the attacker to this entity, or is random when there is no
     * attacker entity or the two nearly overlap. Its vertical part is then replaced by a fixed
     * lift of 0.32. For example, an attacker 1 block west gives (1, 0.32, 0), which normalizes to
     * about (0.952, 0.305, 0) and scales to about (0.40, 0.13, 0) per tick.
     */
    private void enterCustomKnockback(@Nullable Entity attacker) {
        Vec3 direction;

        if (attacker != null) {
            direction = this.position().subtract(attacker.position());
        } else {
            direction = new Vec3(
                this.random.nextDouble() - 0.5D,
                0.2D,
                this.random.nextDouble() - 0.5D
            );
        }

        // A squared length under 0.0001 cannot be normalized reliably, so a random horizontal
        // direction is used instead.
        if (direction.lengthSqr() < 0.0001D) {
            direction = new Vec3(
                this.random.nextDouble() - 0.5D,
                0.2D,
                this.random.nextDouble() - 0.5D
            );
        }

        direction = new Vec3(direction.x, 0.32D, direction.z).normalize();

        customKnockbackTicks = CUSTOM_KNOCKBACK_TICKS;
        customKnockbackMovement = direction.scale(CUSTOM_KNOCKBACK_SPEED);

        // The controller is told the same 10-tick length, so its own knockback state spans the
        // flight.
        getBehaviorController().enterKnockback(CUSTOM_KNOCKBACK_TICKS);

        // Applying the vector immediately makes the entity start moving on the tick it is hit,
        // before tick's countdown runs.
        this.setDeltaMovement(customKnockbackMovement);
        this.hurtMarked = true;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);

        // The key names written here must match the ones read back in readAdditionalSaveData.
        getBehaviorController().addAdditionalSaveData(output);

        output.putInt("ExistTicks", existTicks);
        output.putInt("CustomKnockbackTicks", customKnockbackTicks);
        output.putDouble("CustomKnockbackMovementX", customKnockbackMovement.x);
        output.putDouble("CustomKnockbackMovementY", customKnockbackMovement.y);
        output.putDouble("CustomKnockbackMovementZ", customKnockbackMovement.z);
        output.putBoolean("PendingSpecialAfterKnockback", pendingSpecialAfterKnockback);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);

        getBehaviorController().readAdditionalSaveData(input);

        // With these defaults, a save lacking the keys loads with no flight in progress and no
        // pending special action.
        existTicks = input.getIntOr("ExistTicks", 0);
        customKnockbackTicks = input.getIntOr("CustomKnockbackTicks", 0);
        customKnockbackMovement = new Vec3(
            input.getDoubleOr("CustomKnockbackMovementX", 0.0D),
            input.getDoubleOr("CustomKnockbackMovementY", 0.0D),
            input.getDoubleOr("CustomKnockbackMovementZ", 0.0D)
        );
        pendingSpecialAfterKnockback = input.getBooleanOr("PendingSpecialAfterKnockback", false);
    }
}
