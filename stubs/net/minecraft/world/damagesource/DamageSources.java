// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public final class DamageSources {
    /**
     * Makes a new source on each call here; Minecraft reuses one cached magic source.
     */
    public DamageSource magic() {
        return new DamageSource("magic", null);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null);
    }

    public DamageSource mobAttack(Entity attacker) {
        return new DamageSource("mob", attacker);
    }

    public DamageSource playerAttack(Entity attacker) {
        return new DamageSource("player", attacker);
    }
}
