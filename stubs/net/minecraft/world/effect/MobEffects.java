// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    /**
     * Only fifteen of Minecraft's effects are defined here.
     */
    public static final Holder<MobEffect> POISON = register("poison", false);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", true);
    public static final Holder<MobEffect> SPEED = register("speed", true);
    public static final Holder<MobEffect> HASTE = register("haste", true);
    public static final Holder<MobEffect> STRENGTH = register("strength", true);
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", true);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", true);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", true);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", true);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", true);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", true);
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", true);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", true);
    public static final Holder<MobEffect> LUCK = register("luck", true);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", true);

    private MobEffects() {
    }

    /**
     * Gives unregistered direct holders with a boolean flag; Minecraft registers each effect with
     * a category and colour.
     */
    private static Holder<MobEffect> register(String name, boolean beneficial) {
        return Holder.direct(new MobEffect(name, beneficial));
    }
}
