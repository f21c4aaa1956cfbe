/*
 * Defines the yellow wisp, a mob with 40 health and 2 attack damage that closes in on targets at
 * three times the approach speed. It also drops wisp dust. After a successful melee hit on a
 * living target it adds poison, scaled like a cave spider's bite by world difficulty: none on
 * peaceful or easy, 7 seconds on normal, 15 on hard.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class YellowWispEntity extends AbstractWispEntity {
    private static final double MAX_HEALTH = 40.0D;
    private static final double ATTACK_DAMAGE = 2.0D;
    private static final double ATTACK_APPROACH_SPEED_MULTIPLIER = 3.0D;
    /**
     * Amplifier 0 is the first effect level, Poison I.
     */
    private static final int POISON_AMPLIFIER = 0;

    public YellowWispEntity(EntityType<? extends YellowWispEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createWispAttributes(MAX_HEALTH, ATTACK_DAMAGE);
    }

    @Override
    public double getAttackApproachSpeedMultiplier() {
        return ATTACK_APPROACH_SPEED_MULTIPLIER;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean damaged = super.doHurtTarget(level, target);
        // A failed hit, or a hit on a non-living entity, returns the base result unchanged and
        // applies no poison.
        if (!damaged || !(target instanceof LivingEntity livingTarget)) {
            return damaged;
        }

        int poisonDurationSeconds = this.getCaveSpiderPoisonDurationSeconds();
        // Seconds are converted to ticks at 20 per second, so normal gives 140 ticks and hard
        // gives 300.
        if (poisonDurationSeconds > 0) {
            livingTarget.addEffect(new MobEffectInstance(
                MobEffects.POISON,
                poisonDurationSeconds * 20,
                POISON_AMPLIFIER
            ));
        }

        return true;
    }

    private int getCaveSpiderPoisonDurationSeconds() {
        // The switch lists every difficulty value and has no default, so it yields a value for
        // each case.
        return switch (this.level().getDifficulty()) {
            case PEACEFUL, EASY -> 0;
            case NORMAL -> 7;
            case HARD -> 15;
        };
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_DUST.get();
    }
}
