// Stand-in for Minecraft's LightningBolt: it flashes for two ticks.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount >= 2) {
            discard();
        }
    }
}
