/*
 * Wisp variant with 80 health that gets one random ability when it first spawns and uses it each
 * time the behavior system reports entering attack mode on a living target. Its abilities launch
 * one of three projectile types at the target, summon a nearby monster, hit the nearest player
 * within 12 blocks with an arc and magic damage, or triple its approach speed and poison on each
 * hit for a time set by difficulty. Successful summons are counted, and the fifth one transforms
 * the wisp into a natural monster. The ability, its initialized flag and the summon count are
 * saved alongside the inherited state.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;
import com.valvoza.thunderwispmod.spawn.WispNearbyMonsterSpawner;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class BlackWispEntity extends AbstractWispEntity {

    private static final double MAX_HEALTH = 80.0D;
    private static final double ATTACK_DAMAGE = 2.0D;

    private static final double FAST_ATTACK_APPROACH_SPEED_MULTIPLIER = 3.0D;
    /**
     * An amplifier of 0 is the first poison level.
     */
    private static final int POISON_AMPLIFIER = 0;

    private static final double SUMMON_RADIUS = 8.0D;
    /**
     * Up to four successful summons leave the wisp in place; the fifth exceeds this limit and
     * transforms it.
     */
    private static final int GUARANTEED_SUMMON_LIMIT = 4;

    private static final double THUNDER_ATTACK_RANGE = 12.0D;
    private static final float THUNDER_DAMAGE = 6.0F;

    /**
     * THUNDER stays the ability only until finalizeSpawn or loading a save replaces it.
     */
    private BlackWispAbility ability = BlackWispAbility.THUNDER;
    /**
     * This flag guards finalizeSpawn, so a wisp whose ability was already loaded is not rolled
     * again.
     */
    private boolean abilityInitialized = false;
    private int successfulSummonCount = 0;

    public BlackWispEntity(EntityType<? extends BlackWispEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createWispAttributes(MAX_HEALTH, ATTACK_DAMAGE);
    }

    @Override
    public SpawnGroupData finalizeSpawn(
        ServerLevelAccessor level,
        DifficultyInstance difficulty,
        EntitySpawnReason spawnType,
        @Nullable SpawnGroupData spawnGroupData
    ) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);

        if (!abilityInitialized) {
            selectRandomAbility();
        }

        return result;
    }

    @Override
    protected void onEnterAttackMode(LivingEntity target) {
        // Abilities run only on the server, and the pattern match also provides the ServerLevel
        // that the casts need.
        if (level().isClientSide()) {
            return;
        }

        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        switch (ability) {
            case FIRE_PROJECTILE -> castFireProjectile(serverLevel, target);
            case KNOCKBACK_PROJECTILE -> castKnockbackProjectile(serverLevel, target);
            case SWAP_PROJECTILE -> castSwapProjectile(serverLevel, target);
            case SUMMON -> castSummon();
            case THUNDER -> castThunder(serverLevel);
            // This case is handled through the approach speed multiplier and doHurtTarget instead
            // of a cast.
            case FAST_POISON_ATTACK -> {
                // 特殊効果はない。
            }
        }
    }

    @Override
    public double getAttackApproachSpeedMultiplier() {
        if (ability == BlackWispAbility.FAST_POISON_ATTACK) {
            return FAST_ATTACK_APPROACH_SPEED_MULTIPLIER;
        }
        return 1.0D;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean damaged = super.doHurtTarget(level, target);

        // Poison is applied only after the base attack actually dealt damage, and only for
        // FAST_POISON_ATTACK.
        if (!damaged) {
            return false;
        }

        if (ability != BlackWispAbility.FAST_POISON_ATTACK) {
            return true;
        }

        if (target instanceof LivingEntity livingTarget) {
            // Peaceful and Easy give 0, so no effect is added; Normal gives 7 seconds (140 ticks)
            // and Hard gives 15 seconds (300 ticks).
            int poisonDurationSeconds = getCaveSpiderPoisonDurationSeconds();

            if (poisonDurationSeconds > 0) {
                livingTarget.addEffect(new MobEffectInstance(
                    MobEffects.POISON,
                    poisonDurationSeconds * 20,
                    POISON_AMPLIFIER
                ));
            }
        }

        return true;
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_FRAGMENT.get();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);

        output.putString("BlackWispAbility", ability.name());
        output.putBoolean("BlackWispAbilityInitialized", abilityInitialized);
        output.putInt("SuccessfulSummonCount", successfulSummonCount);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);

        // The ability is read only when its key exists. An unknown name falls back to THUNDER and
        // is marked initialized, so finalizeSpawn will not roll it again.
        if (input.getString("BlackWispAbility").isPresent()) {
            try {
                ability = BlackWispAbility.valueOf(input.getStringOr("BlackWispAbility", BlackWispAbility.THUNDER.name()));
                abilityInitialized = input.getBooleanOr("BlackWispAbilityInitialized", false);
            } catch (IllegalArgumentException ignored) {
                ability = BlackWispAbility.THUNDER;
                abilityInitialized = true;
            }
        }

        successfulSummonCount = input.getIntOr("SuccessfulSummonCount", 0);
    }

    private void selectRandomAbility() {
        BlackWispAbility[] values = BlackWispAbility.values();
        // The ability is picked uniformly from every constant of the enum.
        ability = values[random.nextInt(values.length)];
        abilityInitialized = true;
    }

    private void castFireProjectile(ServerLevel serverLevel, LivingEntity target) {
        FireWispProjectileEntity.spawn(serverLevel, this, target);
    }

    private void castKnockbackProjectile(ServerLevel serverLevel, LivingEntity target) {
        KnockbackWispProjectileEntity.spawn(serverLevel, this, target);
    }

    private void castSwapProjectile(ServerLevel serverLevel, LivingEntity target) {
        SwapWispProjectileEntity.spawn(serverLevel, this, target);
    }

    private void castSummon() {
        // Only summons that the spawner reports as successful are counted.
        boolean summoned = WispNearbyMonsterSpawner.spawnNearby(this, SUMMON_RADIUS);

        if (!summoned) {
            return;
        }

        successfulSummonCount++;

        if (successfulSummonCount > GUARANTEED_SUMMON_LIMIT) {
            transformIntoNaturalMonster();
        }
    }

    private void castThunder(ServerLevel serverLevel) {
        // The arc runs from this wisp's vertical midpoint to the player's, and the player then
        // takes 6 magic damage.
        Vec3 start = position().add(0.0D, getBbHeight() * 0.5D, 0.0D);

        // This targets the nearest player within 12 blocks, which may not be the attack target
        // passed to onEnterAttackMode.
        Player player = serverLevel.getNearestPlayer(this, THUNDER_ATTACK_RANGE);

        if (player == null || !player.isAlive()) {
            return;
        }

        Vec3 end = player.position().add(0.0D, player.getBbHeight() * 0.5D, 0.0D);

        WeakLightningArcEntity.spawn(serverLevel, start, end);

        player.hurt(serverLevel.damageSources().magic(), THUNDER_DAMAGE);
    }

    private int getCaveSpiderPoisonDurationSeconds() {
        return switch (level().getDifficulty()) {
            case PEACEFUL, EASY -> 0;
            case NORMAL -> 7;
            case HARD -> 15;
        };
    }
}
