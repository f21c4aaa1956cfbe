// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    /**
     * A plain Item kept out of any registry, unlike Minecraft's registered potion.
     */
    public static final Item POTION =
        new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("potion"))));

    private Items() {
    }
}
