// Stand-in for Minecraft's LookControl: turns the mob towards what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Turns the yaw at once, ignoring both limits; Minecraft turns gradually each tick.
     */
    public void setLookAt(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.getX() - mob.getX();
        double dz = entity.getZ() - mob.getZ();
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
