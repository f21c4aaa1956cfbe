// Stand-in for Forge's LivingFallEvent: cancelled, the fall does no damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Fields are fixed here, whereas Forge listeners can change the distance and damage multiplier.
 */
public record LivingFallEvent(LivingEntity entity, double distance, float damageMultiplier) {
    public static final EventBus<LivingFallEvent> BUS = new EventBus<>();

    public LivingEntity getEntity() {
        return entity;
    }
}
