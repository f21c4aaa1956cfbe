// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0D);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0D);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0D);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7D);
    public static final Holder<Attribute> FLYING_SPEED = register("flying_speed", 0.4D);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0D);

    private Attributes() {
    }

    /**
     * Holders here are direct and attributes have no clamping range, unlike Minecraft's registered
     * ranged attributes.
     */
    private static Holder<Attribute> register(String name, double defaultValue) {
        return Holder.direct(new Attribute(name, defaultValue));
    }
}
