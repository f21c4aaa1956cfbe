/*
 * Runs a wisp's movement and melee as a timed state machine. Each tick the owning entity is
 * expected to call tickCounters, which counts down the cooldown and pulse timers, and
 * tickBehavior, which runs the current mode until its tick budget runs out and a new mode is
 * rolled. The mode rolled on expiry is WAIT, ATTACK or WANDER, and KNOCKBACK is set from outside.
 * All movement goes through moveBy, which overwrites the wisp's velocity and does nothing while
 * the wisp reports custom knockback. Every timer and the wander vector are saved and restored
 * under fixed keys.
 */
package com.valvoza.thunderwispmod.entity.behavior;

import com.valvoza.thunderwispmod.entity.AbstractWispEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class WispBehaviorController {
    /**
     * Speeds are blocks per tick, written as velocity each tick rather than added to it.
     */
    private static final double ATTACK_APPROACH_SPEED = 0.105D;
    private static final double WANDER_SPEED = 0.035D;
    private static final double RETREAT_SPEED = 0.14D;
    private static final double WAIT_FLOAT_SPEED = 0.018D;

    /**
     * Squared distances, compared against distanceToSqr without a square root: 2.25 is 1.5 blocks
     * to hit and 9.0 is 3 blocks to start charging.
     */
    private static final double ATTACK_RANGE_SQUARED = 2.25D;
    private static final double ATTACK_PREPARE_RANGE_SQUARED = 9.0D;

    /**
     * Tick counts at 20 ticks per second (the rate randomSeconds assumes): the 60-tick cooldown is
     * 3 seconds.
     */
    private static final int ATTACK_COOLDOWN_TICKS = 60;
    private static final int WAIT_PULSE_INTERVAL_TICKS = 20;
    private static final int WAIT_PULSE_DURATION_TICKS = 6;
    private static final int WANDER_DIRECTION_INTERVAL_TICKS = 20;
    private static final int RETREAT_TICKS_AFTER_ATTACK = 14;
    private static final int ATTACK_HIT_PULSE_TICKS = 6;

    private static final int KNOCKBACK_TICKS = 10;

    private final AbstractWispEntity wisp;

    /**
     * The cooldown and both pulse timers count down to zero in tickCounters; attackChargeTicks
     * instead counts up while close, capped at 20.
     */
    private int attackCooldown = 0;
    private int attackChargeTicks = 0;
    private int waitPulseTicks = 0;
    private int attackHitPulseTicks = 0;

    /**
     * Starting with a zero budget means the first tickBehavior rolls a real mode even if
     * initialize was never called.
     */
    private WispBehaviorMode behaviorMode = WispBehaviorMode.WAIT;
    private int behaviorTicksRemaining = 0;
    private int pulseIntervalTicks = 0;
    private int wanderDirectionTicks = 0;
    private int retreatTicks = 0;

    /**
     * Per-tick velocity reused for WANDER_DIRECTION_INTERVAL_TICKS ticks before a new direction is
     * drawn.
     */
    private Vec3 wanderMovement = Vec3.ZERO;

    public WispBehaviorController(AbstractWispEntity wisp) {
        this.wisp = wisp;
    }

    /**
     * Rolling a mode calls back into the wisp's mode-change hooks, so the wisp must be ready to
     * handle them when this runs.
     */
    public void initialize() {
        chooseNextBehaviorMode();
    }

    public void tickCounters() {
        if (attackCooldown > 0) {
            attackCooldown--;
        }

        if (waitPulseTicks > 0) {
            waitPulseTicks--;
        }

        if (attackHitPulseTicks > 0) {
            attackHitPulseTicks--;
        }
    }

    /**
     * Order per tick: reroll if the budget is spent, face a live target, run the mode, then count
     * down. With a budget of 1 the mode runs once, drops to 0, and the next call rerolls.
     */
    public void tickBehavior() {
        if (behaviorTicksRemaining <= 0) {
            chooseNextBehaviorMode();
        }

        LivingEntity target = wisp.getTarget();

        if (target != null && target.isAlive()) {
            wisp.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }

        // KNOCKBACK skips both the mode step and the budget countdown, though the look-at above
        // still runs.
        if (behaviorMode == WispBehaviorMode.KNOCKBACK) {
            return;
        }

        switch (behaviorMode) {
            case WAIT -> tickWait();
            case ATTACK -> tickAttack(target);
            case WANDER -> tickWander();
        }

        behaviorTicksRemaining--;
    }

    /**
     * A budget of zero or less makes the next tickBehavior roll a new mode straight away.
     */
    public void enterKnockback(int ticks) {
        behaviorMode = WispBehaviorMode.KNOCKBACK;
        behaviorTicksRemaining = ticks;
    }

    public void resetAttackCharge() {
        attackChargeTicks = 0;
    }

    public void startWaitPulse() {
        waitPulseTicks = WAIT_PULSE_DURATION_TICKS;
    }

    public int getAttackChargeTicks() {
        return attackChargeTicks;
    }

    public int getWaitPulseTicks() {
        return waitPulseTicks;
    }

    public int getAttackHitPulseTicks() {
        return attackHitPulseTicks;
    }

    /**
     * Keys must match those read in readAdditionalSaveData; the vector is stored as three separate
     * doubles.
     */
    public void addAdditionalSaveData(ValueOutput output) {
        output.putInt("AttackCooldown", attackCooldown);
        output.putInt("AttackChargeTicks", attackChargeTicks);
        output.putInt("WaitPulseTicks", waitPulseTicks);
        output.putInt("AttackHitPulseTicks", attackHitPulseTicks);

        output.putString("BehaviorMode", behaviorMode.name());
        output.putInt("BehaviorTicksRemaining", behaviorTicksRemaining);
        output.putInt("PulseIntervalTicks", pulseIntervalTicks);
        output.putInt("WanderDirectionTicks", wanderDirectionTicks);
        output.putInt("RetreatTicks", retreatTicks);

        output.putDouble("WanderMovementX", wanderMovement.x);
        output.putDouble("WanderMovementY", wanderMovement.y);
        output.putDouble("WanderMovementZ", wanderMovement.z);
    }

    public void readAdditionalSaveData(ValueInput input) {
        attackCooldown = input.getIntOr("AttackCooldown", 0);
        attackChargeTicks = input.getIntOr("AttackChargeTicks", 0);
        waitPulseTicks = input.getIntOr("WaitPulseTicks", 0);
        attackHitPulseTicks = input.getIntOr("AttackHitPulseTicks", 0);

        // An unknown or corrupted mode name falls back to WAIT instead of failing the load.
        try {
            behaviorMode = WispBehaviorMode.valueOf(input.getStringOr("BehaviorMode", WispBehaviorMode.WAIT.name()));
        } catch (IllegalArgumentException exception) {
            behaviorMode = WispBehaviorMode.WAIT;
        }

        behaviorTicksRemaining = input.getIntOr("BehaviorTicksRemaining", 0);
        pulseIntervalTicks = input.getIntOr("PulseIntervalTicks", 0);
        wanderDirectionTicks = input.getIntOr("WanderDirectionTicks", 0);
        retreatTicks = input.getIntOr("RetreatTicks", 0);

        wanderMovement = new Vec3(
                input.getDoubleOr("WanderMovementX", 0.0D),
                input.getDoubleOr("WanderMovementY", 0.0D),
                input.getDoubleOr("WanderMovementZ", 0.0D)
        );
    }

    /**
     * The pulse counter climbs 0 to 19; on the 20th tick it resets and starts a 6-tick pulse that
     * tickCounters then drains.
     */
    private void tickWait() {
        waitFloat();
        resetAttackCharge();

        pulseIntervalTicks++;

        if (pulseIntervalTicks >= WAIT_PULSE_INTERVAL_TICKS) {
            pulseIntervalTicks = 0;
            startWaitPulse();
        }
    }

    /**
     * Losing the target rerolls immediately, which may land on ATTACK again.
     */
    private void tickAttack(LivingEntity target) {
        if (target == null || !target.isAlive()) {
            chooseNextBehaviorMode();
            return;
        }

        // While retreating there is no approach or charging. When the retreat ends the mode is
        // forced to WAIT for 3 to 8 seconds without the wisp hooks that chooseNextBehaviorMode
        // calls.
        if (retreatTicks > 0) {
            retreatTicks--;
            retreatFrom(target);

            if (retreatTicks <= 0) {
                behaviorMode = WispBehaviorMode.WAIT;
                behaviorTicksRemaining = randomSeconds(3, 8);
                pulseIntervalTicks = 0;
            }

            return;
        }

        // Charge builds within 3 blocks and drops straight back to 0 outside that range.
        if (isPreparingAttack(target)) {
            increaseAttackCharge();
        } else {
            resetAttackCharge();
        }

        // The approach step happens before the range check. A hit refused by cooldown keeps the
        // wisp pressing in, and only a successful hit starts the 14-tick retreat.
        moveToward(target, ATTACK_APPROACH_SPEED * wisp.getAttackApproachSpeedMultiplier());

        if (canAttackTarget(target)) {
            boolean attacked = attackTarget(target);

            if (attacked) {
                retreatTicks = RETREAT_TICKS_AFTER_ATTACK;
            }
        }
    }

    /**
     * wanderDirectionTicks is reset to 0 on every roll, so the first wander tick decrements it to
     * -1 and draws a fresh direction. Speed then varies per tick by a factor of 0.7 to 1.3.
     */
    private void tickWander() {
        resetAttackCharge();

        wanderDirectionTicks--;

        if (wanderDirectionTicks <= 0) {
            wanderDirectionTicks = WANDER_DIRECTION_INTERVAL_TICKS;
            wanderMovement = createRandomWanderMovement();
        }

        double speedNoise = 0.7D + wisp.getRandom().nextDouble() * 0.6D;
        moveBy(wanderMovement.scale(speedNoise));
    }

    /**
     * nextInt(3) gives WAIT, ATTACK and WANDER one third each; the KNOCKBACK arm exists because
     * the switch expression over the enum must be exhaustive.
     */
    private void chooseNextBehaviorMode() {
        int roll = wisp.getRandom().nextInt(3);

        behaviorMode = switch (roll) {
            case 0 -> WispBehaviorMode.WAIT;
            case 1 -> WispBehaviorMode.ATTACK;
            default -> WispBehaviorMode.WANDER;
        };

        behaviorTicksRemaining = switch (behaviorMode) {
            case WAIT, WANDER -> randomSeconds(3, 8);
            case ATTACK -> randomSeconds(3, 5);
            case KNOCKBACK -> KNOCKBACK_TICKS;
        };

        pulseIntervalTicks = 0;
        wanderDirectionTicks = 0;
        retreatTicks = 0;
        resetAttackCharge();

        // The hooks run after all state is reset, so the wisp sees the new mode with cleared
        // timers.
        wisp.handleBehaviorModeChangedFromBehavior();

        LivingEntity target = wisp.getTarget();

        if (behaviorMode == WispBehaviorMode.ATTACK) {
            wisp.handleEnterAttackModeFromBehavior(target);
        }
    }

    /**
     * Inclusive range in ticks: randomSeconds(3, 8) returns 60 + nextInt(101), so 60 to 160.
     */
    private int randomSeconds(int minSeconds, int maxSeconds) {
        int minTicks = minSeconds * 20;
        int maxTicks = maxSeconds * 20;
        return minTicks + wisp.getRandom().nextInt(maxTicks - minTicks + 1);
    }

    private void increaseAttackCharge() {
        attackChargeTicks = Math.min(attackChargeTicks + 1, 20);
    }

    /**
     * Bobbing driven by existTicks: vertical speed swings ±0.018 about every 39 ticks (2π/0.16),
     * while x and z trace a small circle of radius 0.006 about every 90 ticks.
     */
    private void waitFloat() {
        if (wisp.isInCustomKnockback()) {
            return;
        }

        double y = Math.sin(wisp.getExistTicks() * 0.16D) * WAIT_FLOAT_SPEED;
        double x = Math.sin(wisp.getExistTicks() * 0.07D) * 0.006D;
        double z = Math.cos(wisp.getExistTicks() * 0.07D) * 0.006D;

        moveBy(new Vec3(x, y, z));
    }

    /**
     * Aims at the target's mid-height. It skips when within 0.01 blocks, since normalizing a
     * near-zero vector is undefined. With multiplier 1, speed lands between 0.079 and 0.126 after
     * the 0.75 to 1.2 noise.
     */
    private void moveToward(LivingEntity target, double speed) {
        Vec3 current = wisp.position();
        Vec3 targetPosition = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
        Vec3 direction = targetPosition.subtract(current);

        if (direction.lengthSqr() < 0.0001D) {
            return;
        }

        double speedNoise = 0.75D + wisp.getRandom().nextDouble() * 0.45D;
        moveBy(direction.normalize().scale(speed * speedNoise));
    }

    /**
     * Moves away from the target's feet position; if the two coincide it picks a random horizontal
     * direction tilted slightly upward.
     */
    private void retreatFrom(LivingEntity target) {
        Vec3 direction = wisp.position().subtract(target.position());

        if (direction.lengthSqr() < 0.0001D) {
            direction = new Vec3(
                    wisp.getRandom().nextDouble() - 0.5D,
                    0.2D,
                    wisp.getRandom().nextDouble() - 0.5D
            );
        }

        moveBy(direction.normalize().scale(RETREAT_SPEED));
    }

    /**
     * hurtMarked makes the server send the new velocity to clients.
     */
    private void moveBy(Vec3 movement) {
        if (wisp.isInCustomKnockback()) {
            return;
        }

        wisp.setDeltaMovement(movement);
        wisp.hurtMarked = true;
    }

    private boolean canAttackTarget(LivingEntity target) {
        return wisp.distanceToSqr(target) <= ATTACK_RANGE_SQUARED;
    }

    private boolean isPreparingAttack(LivingEntity target) {
        return wisp.distanceToSqr(target) <= ATTACK_PREPARE_RANGE_SQUARED;
    }

    /**
     * Cooldown, charge reset and the hit pulse apply only when doHurtTarget reports damage; off a
     * ServerLevel nothing is attempted.
     */
    private boolean attackTarget(LivingEntity target) {
        if (attackCooldown > 0) {
            return false;
        }

        if (wisp.level() instanceof ServerLevel serverLevel) {
            boolean damaged = wisp.doHurtTarget(serverLevel, target);

            if (damaged) {
                attackCooldown = ATTACK_COOLDOWN_TICKS;
                resetAttackCharge();
                attackHitPulseTicks = ATTACK_HIT_PULSE_TICKS;
            }

            return damaged;
        }

        return false;
    }

    /**
     * Components are uniform in -0.5 to 0.5 and normalized to WANDER_SPEED. A near-zero draw falls
     * back to straight up.
     */
    private Vec3 createRandomWanderMovement() {
        Vec3 direction = new Vec3(
                wisp.getRandom().nextDouble() - 0.5D,
                wisp.getRandom().nextDouble() - 0.5D,
                wisp.getRandom().nextDouble() - 0.5D
        );

        if (direction.lengthSqr() < 0.0001D) {
            direction = new Vec3(0.0D, 0.1D, 0.0D);
        }

        return direction.normalize().scale(WANDER_SPEED);
    }
}
