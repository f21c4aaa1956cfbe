/*
 * Red wisp with 60 max health that drops a wisp soul. When it enters attack mode on the server, it
 * tries to spawn a monster within 8 blocks through WispNearbyMonsterSpawner. Only successful
 * spawns are counted, and the count is saved with the entity. Once the count passes 4, the wisp
 * calls transformIntoNaturalMonster.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;
import com.valvoza.thunderwispmod.spawn.WispNearbyMonsterSpawner;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class RedWispEntity extends AbstractWispEntity {
    private static final double MAX_HEALTH = 60.0D;
    private static final double ATTACK_DAMAGE = 2.0D;
    private static final double SUMMON_RADIUS = 8.0D;
    private static final int GUARANTEED_SUMMON_LIMIT = 4;

    /**
     * Counts summons that succeeded. It is kept across saves under SuccessfulSummonCount, so a
     * reloaded wisp does not restart at zero.
     */
    private int successfulSummonCount = 0;

    public RedWispEntity(EntityType<? extends RedWispEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createWispAttributes(MAX_HEALTH, ATTACK_DAMAGE);
    }

    @Override
    protected void onEnterAttackMode(LivingEntity target) {
        if (this.level().isClientSide()) {
            return;
        }

        boolean summoned = WispNearbyMonsterSpawner.spawnNearby(this, SUMMON_RADIUS);
        if (!summoned) {
            return;
        }

        this.successfulSummonCount++;
        // The first four successes only count up. The fifth makes the count 5, which exceeds 4 and
        // triggers the transform.
        if (this.successfulSummonCount > GUARANTEED_SUMMON_LIMIT) {
            this.transformIntoNaturalMonster();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("SuccessfulSummonCount", this.successfulSummonCount);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key starts the counter at 0.
        this.successfulSummonCount = input.getIntOr("SuccessfulSummonCount", 0);
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_SOUL.get();
    }
}
