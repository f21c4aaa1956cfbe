/*
 * White wisp, the plainest variant. It only sets 24 max health and 2 attack damage through
 * createWispAttributes and drops wisp dust. It has no attack-mode override, so it keeps the
 * behavior that AbstractWispEntity defines.
 */
package com.valvoza.thunderwispmod.entity;

import com.valvoza.thunderwispmod.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class WhiteWispEntity extends AbstractWispEntity {
    private static final double MAX_HEALTH = 24.0D;
    private static final double ATTACK_DAMAGE = 2.0D;

    public WhiteWispEntity(EntityType<? extends WhiteWispEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createWispAttributes(MAX_HEALTH, ATTACK_DAMAGE);
    }

    @Override
    protected Item getWispDropItem() {
        return ModItems.WISP_DUST.get();
    }
}
