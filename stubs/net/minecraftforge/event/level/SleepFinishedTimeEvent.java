// Stand-in for Forge's SleepFinishedTimeEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Carries only the level; no time.
 */
public record SleepFinishedTimeEvent(Level level) {
    public static final EventBus<SleepFinishedTimeEvent> BUS = new EventBus<>();

    public Level getLevel() {
        return level;
    }
}
