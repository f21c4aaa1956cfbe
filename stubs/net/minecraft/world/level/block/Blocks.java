// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().noCollision());
    /**
     * Lacks the correct-tool requirement that Minecraft gives stone.
     */
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of().strength(1.5F, 6.0F));
    public static final WeatheringCopperBlocks LIGHTNING_ROD = new WeatheringCopperBlocks(
        register("lightning_rod", BlockBehaviour.Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops()));

    private Blocks() {
    }

    /**
     * Creates the block without registering it, unlike Minecraft.
     */
    private static Block register(String name, BlockBehaviour.Properties properties) {
        return new Block(properties.setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name))));
    }
}
