/*
 * Purple wisp with 60 max health that drops a wisp fragment. Each time it enters attack mode on
 * the server, it fires one projectile at its target. The projectile is chosen with even odds
 * between the knockback projectile, which shoves the target away, and the swap projectile.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class PurpleWispEntity extends AbstractWispEntity {
    private static final double MAX_HEALTH = 60.0D;
    private static final double ATTACK_DAMAGE = 2.0D;

    public PurpleWispEntity(EntityType<? extends PurpleWispEntity> entityType, Level level) {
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

        if (this.level() instanceof ServerLevel serverLevel) {
            // nextBoolean gives each projectile type a 50% chance on every attack, independent of
            // earlier choices.
            if (this.random.nextBoolean()) {
                KnockbackWispProjectileEntity.spawn(serverLevel, this, target);
            } else {
                SwapWispProjectileEntity.spawn(serverLevel, this, target);
            }
        }
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_FRAGMENT.get();
    }
}
