// Stand-in for Minecraft's ServerLevel: the overworld of the stand-in server, with its players, biome and sleep.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ParticleOptions> sentParticles = new ArrayList<>();
    private final Holder<Biome> biome = Holder.direct(new Biome(new MobSpawnSettings()
        .addSpawn(MobCategory.MONSTER, 100, new MobSpawnSettings.SpawnerData(EntityType.ZOMBIE, 4, 4))
        .addSpawn(MobCategory.MONSTER, 100, new MobSpawnSettings.SpawnerData(EntityType.SKELETON, 4, 4))));

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override
    public void tick() {
        List<ServerPlayer> awake = players.stream().filter(player -> !player.isSpectator()).toList();
        // All non-spectators being asleep ends the night at once in this stub; Minecraft waits
        // until they have slept long enough and applies the sleep-percentage game rule.
        if (!awake.isEmpty() && awake.stream().allMatch(Player::isSleeping)) {
            SleepFinishedTimeEvent.BUS.post(new SleepFinishedTimeEvent(this));
            awake.forEach(Player::stopSleeping);
        }
        super.tick();
    }

    public void addNewPlayer(ServerPlayer player) {
        if (addFreshEntity(player)) {
            players.add(player);
        }
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    @Nullable
    public Entity getEntity(UUID id) {
        return getAllEntities().stream().filter(entity -> entity.getUUID().equals(id)).findFirst().orElse(null);
    }

    @Nullable
    public Player getNearestPlayer(Entity from, double maxDistance) {
        return players.stream()
            .filter(player -> !player.isSpectator() && (maxDistance < 0.0D || player.distanceToSqr(from) < maxDistance * maxDistance))
            .min(Comparator.comparingDouble(player -> player.distanceToSqr(from)))
            .orElse(null);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty());
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Every position gets the same biome here; Minecraft reads the biome at that position.
        return biome;
    }

    /**
     * Checks block cells only; Minecraft also tests entities and the world border.
     */
    public boolean noCollision(Entity entity) {
        AABB box = entity.getBoundingBox();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(type);
        // Returns the requested count; Minecraft returns how many players the particles were sent
        // to.
        return count;
    }

    public List<ParticleOptions> getSentParticles() {
        return sentParticles;
    }
}
