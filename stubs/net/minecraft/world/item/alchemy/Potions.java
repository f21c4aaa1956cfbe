// Stand-in for Minecraft's Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    /**
     * A direct holder, not registered as in Minecraft.
     */
    public static final Holder<Potion> THICK = Holder.direct(new Potion("thick"));

    private Potions() {
    }
}
