/*
 * Orange wisp with 40 max health and 2 attack damage that drops wisp dust. Each time it enters
 * attack mode on the server, it fires one fire projectile at its target.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class OrangeWispEntity extends AbstractWispEntity {
    private static final double MAX_HEALTH = 40.0D;
    private static final double ATTACK_DAMAGE = 2.0D;

    public OrangeWispEntity(EntityType<? extends OrangeWispEntity> entityType, Level level) {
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

        // Spawning needs a ServerLevel, so this cast guards the call even after the client-side
        // check.
        if (this.level() instanceof ServerLevel serverLevel) {
            FireWispProjectileEntity.spawn(serverLevel, this, target);
        }
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_DUST.get();
    }
}
