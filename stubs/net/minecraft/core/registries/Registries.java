// Stand-in for Minecraft's Registries: the keys of the registries the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only six keys, built from bare names; Minecraft declares a key for every registry.
 */
public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.createRegistryKey("block");
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.createRegistryKey("item");
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE =
        ResourceKey.createRegistryKey("block_entity_type");
    public static final ResourceKey<Registry<Potion>> POTION = ResourceKey.createRegistryKey("potion");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = ResourceKey.createRegistryKey("entity_type");
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey("dimension");

    private Registries() {
    }
}
