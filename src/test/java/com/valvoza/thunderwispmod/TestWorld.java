/*
 * Builds a new server and overworld with its own seed for each instance. Each one starts by
 * loading the mod, so test classes can create worlds in any order. Helpers add players, spawn
 * entities as summoned mobs, advance server ticks and count entities by class. The static config
 * method swaps the spawn settings file and reloads it for later worlds.
 */
package com.valvoza.thunderwispmod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;

/** A fresh stand-in server and level per test, over the mod loaded once per run. */
public final class TestWorld {
    /**
     * Relative path, so the file lands under the working directory's config folder.
     */
    public static final Path CONFIG = Path.of("config", "thunderwispmod-common.toml");
    /**
     * Each world takes the next seed, so no two worlds in a run share one.
     */
    private static long nextSeed = 1L;

    public final MinecraftServer server;
    public final ServerLevel level;

    public TestWorld() {
        ModLoader.load(Dist.CLIENT);
        server = new MinecraftServer(nextSeed++);
        level = server.overworld();
    }

    public ServerPlayer player(double x, double y, double z) {
        // The player is positioned before joining, so it enters at the given point.
        ServerPlayer player = new ServerPlayer(level);
        player.snapTo(x, y, z, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // Entities go in through the level's fresh-entity path, which is where the tests see
        // suppression happen.
        T entity = type.create(level, EntitySpawnReason.MOB_SUMMONED);
        entity.snapTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer();
        }
    }

    public long count(Class<? extends Entity> type) {
        return level.getAllEntities().stream().filter(type::isInstance).count();
    }

    /** Writes the given [spawn] settings over the defaults and has the loader read the file again; null restores the defaults. */
    public static void config(String settings) throws IOException {
        // The mod is loaded first so its config is known to the tracker before reloading.
        ModLoader.load(Dist.CLIENT);
        // Deleting first means a null setting leaves no file, and the reload falls back to
        // defaults.
        Files.deleteIfExists(CONFIG);
        if (settings != null) {
            Files.writeString(CONFIG, "[spawn]\n" + settings + "\n");
        }
        ConfigTracker.INSTANCE.loadConfigs();
    }
}
