// Stand-in for Forge's EntityJoinLevelEvent: cancelled, the entity is not added.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record EntityJoinLevelEvent(Entity entity, Level level, boolean loadedFromDisk) {
    public static final EventBus<EntityJoinLevelEvent> BUS = new EventBus<>();

    public Entity getEntity() {
        return entity;
    }

    public Level getLevel() {
        return level;
    }
}
