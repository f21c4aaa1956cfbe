// Stand-in for Minecraft's client Main: the example start, doing the host's part and no more.
package net.minecraft.client.main;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {
    }

    /**
     * Minecraft's client main starts the game; this one loads mods, prints registry contents, then
     * ticks a headless server holding one player and a lightning bolt for the given count, 200 by
     * default.
     */
    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        System.out.println("Loaded mods: " + ModLoader.load(Dist.CLIENT));
        for (ResourceKey<?> registry : new ResourceKey<?>[] {
            Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.POTION, Registries.ENTITY_TYPE}) {
            System.out.println("Registered " + registry.location().path() + ": " + BuiltInRegistries.entries(registry).keySet());
        }
        long withAttributes = BuiltInRegistries.entries(Registries.ENTITY_TYPE).values().stream()
            .filter(type -> DefaultAttributes.hasSupplier((EntityType<?>) type)).count();
        System.out.println("Entity types with attributes: " + withAttributes);
        CreativeModeTabs.tabs().forEach((key, tab) ->
            System.out.println("Creative tab " + key.location() + ": " + tab.getDisplayItems()));
        System.out.println("Brewing recipes: " + BrewingRecipeRegistry.getRecipes().size());
        System.out.println("Entity renderers: " + EntityRenderers.providers().size());

        MinecraftServer server = new MinecraftServer(42L);
        ServerLevel level = server.overworld();
        level.setWeatherParameters(0, 6000, true, true);
        ServerPlayer player = new ServerPlayer(level);
        player.snapTo(0.5D, 170.0D, 0.5D, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.EVENT);
        bolt.snapTo(3.5D, 170.0D, 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(bolt);

        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer();
        }

        Map<String, Integer> counts = new TreeMap<>();
        for (Entity entity : level.getAllEntities()) {
            counts.merge(entity.getType().toString(), 1, Integer::sum);
        }
        System.out.println("After " + ticks + " ticks the level holds: " + counts);
        System.out.println("Player health: " + player.getHealth() + "/" + player.getMaxHealth());
    }
}
