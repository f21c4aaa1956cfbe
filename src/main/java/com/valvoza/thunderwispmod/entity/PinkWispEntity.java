/*
 * Pink wisp with 120 max health that drops a wisp soul. When it enters attack mode it buffs
 * everything nearby instead of attacking. It draws one positive effect at random from the fourteen
 * listed and gives it for 300 ticks at amplifier 0 to every living entity in range.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class PinkWispEntity extends AbstractWispEntity {
    private static final double MAX_HEALTH = 120.0D;
    private static final double ATTACK_DAMAGE = 2.0D;
    private static final double BUFF_RADIUS = 8.0D;
    private static final int BUFF_DURATION_TICKS = 300;
    private static final int BUFF_AMPLIFIER = 0;
    private static final List<Holder<MobEffect>> POSITIVE_EFFECTS = List.of(
        MobEffects.SPEED,
        MobEffects.HASTE,
        MobEffects.STRENGTH,
        MobEffects.JUMP_BOOST,
        MobEffects.REGENERATION,
        MobEffects.RESISTANCE,
        MobEffects.FIRE_RESISTANCE,
        MobEffects.WATER_BREATHING,
        MobEffects.INVISIBILITY,
        MobEffects.NIGHT_VISION,
        MobEffects.HEALTH_BOOST,
        MobEffects.ABSORPTION,
        MobEffects.LUCK,
        MobEffects.SLOW_FALLING
    );

    public PinkWispEntity(EntityType<? extends PinkWispEntity> entityType, Level level) {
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

        // One effect is picked per call, so every entity in range gets the same buff. nextInt(14)
        // yields an index from 0 to 13.
        Holder<MobEffect> selectedEffect = POSITIVE_EFFECTS.get(this.random.nextInt(POSITIVE_EFFECTS.size()));
        // The box grows by 8 blocks on each side of the wisp's own box. The range is therefore a
        // cube, not a sphere, and the wisp itself is inside it and gets the buff too.
        AABB area = this.getBoundingBox().inflate(BUFF_RADIUS);
        List<LivingEntity> entities = this.level().getEntitiesOfClass(
            LivingEntity.class,
            area,
            LivingEntity::isAlive
        );

        for (LivingEntity entity : entities) {
            // 300 ticks is 15 seconds at the normal 20 ticks per second, and amplifier 0 is the
            // effect's first level.
            entity.addEffect(new MobEffectInstance(selectedEffect, BUFF_DURATION_TICKS, BUFF_AMPLIFIER));
        }
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_SOUL.get();
    }
}
