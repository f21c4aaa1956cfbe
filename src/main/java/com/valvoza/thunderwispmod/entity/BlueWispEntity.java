/*
 * Blue wisp variant with 40 health and 2 attack damage. When it enters attack mode, it grants
 * Regeneration to every living entity near it, and it drops wisp dust.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class BlueWispEntity extends AbstractWispEntity {

    private static final double MAX_HEALTH = 40.0D;
    private static final double ATTACK_DAMAGE = 2.0D;

    /**
     * Added on each side of the bounding box, so the area is a box about 16 blocks wide plus the
     * wisp's own size, not a sphere.
     */
    private static final double REGENERATION_RADIUS = 8.0D;
    /**
     * 15 seconds at 20 ticks per second; amplifier 0 means Regeneration I.
     */
    private static final int REGENERATION_DURATION_TICKS = 15 * 20;
    private static final int REGENERATION_AMPLIFIER = 0;

    public BlueWispEntity(EntityType<? extends BlueWispEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createWispAttributes(MAX_HEALTH, ATTACK_DAMAGE);
    }

    @Override
    protected void onEnterAttackMode(LivingEntity target) {
        if (level().isClientSide()) {
            return;
        }

        // The filter only checks isAlive, so the wisp itself and, when in range, its target are
        // also healed.
        AABB area = getBoundingBox().inflate(REGENERATION_RADIUS);

        List<LivingEntity> entities = level().getEntitiesOfClass(
            LivingEntity.class,
            area,
            LivingEntity::isAlive
        );

        for (LivingEntity entity : entities) {
            entity.addEffect(new MobEffectInstance(
                MobEffects.REGENERATION,
                REGENERATION_DURATION_TICKS,
                REGENERATION_AMPLIFIER
            ));
        }
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_DUST.get();
    }
}
