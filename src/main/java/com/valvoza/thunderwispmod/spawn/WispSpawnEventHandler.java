/*
 * Drives when wisp groups spawn. A periodic server-tick check rolls a weather-based chance for
 * every player. Lightning bolts and the end of sleep trigger forced attempts across one level's
 * players. These are capped by a configured number of successful groups and throttled by a
 * cooldown kept per dimension and per trigger. Newly created wisps joining a level can also be
 * vetoed by the spawn guard. register must run once to attach all four listeners.
 */
package com.valvoza.thunderwispmod.spawn;

import com.valvoza.thunderwispmod.config.ThunderWispConfig;
import com.valvoza.thunderwispmod.entity.AbstractWispEntity;
import com.valvoza.thunderwispmod.world.WispSpawnGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;

public final class WispSpawnEventHandler {
    /**
     * Ticks since the last natural check, shared by all levels because it counts server ticks.
     */
    private static int naturalCheckTicks = 0;
    /**
     * Game time of the last cooldown-starting attempt per dimension; held only in static memory,
     * so it starts empty each time the server process starts.
     */
    private static final Map<ResourceKey<Level>, Long> LAST_LIGHTNING_FORCED_SPAWN_ATTEMPT_GAME_TIME = new HashMap<>();
    private static final Map<ResourceKey<Level>, Long> LAST_SLEEP_FINISHED_FORCED_SPAWN_ATTEMPT_GAME_TIME = new HashMap<>();

    private WispSpawnEventHandler() {
    }

    public static void register() {
        TickEvent.ServerTickEvent.Post.BUS.addListener(WispSpawnEventHandler::onServerTick);
        EntityJoinLevelEvent.BUS.addListener(WispSpawnEventHandler::onLightningBoltSpawn);
        EntityJoinLevelEvent.BUS.addListener(WispSpawnEventHandler::onWispEntityJoin);
        SleepFinishedTimeEvent.BUS.addListener(WispSpawnEventHandler::onSleepFinished);
    }

    public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        if (!ThunderWispConfig.isPlayerBasedSpawningEnabled()) {
            // Resetting while disabled means that after re-enabling, the first check waits a full
            // interval.
            naturalCheckTicks = 0;
            return;
        }

        naturalCheckTicks++;
        // With an interval of 200, the counter reaches 200 on every 200th tick and the check runs
        // then; an interval of 1 or less checks every tick.
        if (naturalCheckTicks < ThunderWispConfig.naturalCheckIntervalTicks()) {
            return;
        }

        naturalCheckTicks = 0;

        for (ServerPlayer player : event.server().getPlayerList().getPlayers()) {
            tryNaturalSpawn(player);
        }
    }

    public static void onLightningBoltSpawn(EntityJoinLevelEvent event) {
        if (!ThunderWispConfig.isLightningForcedSpawningEnabled()) {
            return;
        }

        if (!(event.getEntity() instanceof LightningBolt)) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        trySpawnForcedEventGroups(level, ForcedSpawnTrigger.LIGHTNING);
    }

    /**
     * Returning true cancels the join, which happens only when the guard suppresses a wisp at that
     * block.
     */
    public static boolean onWispEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractWispEntity)) {
            return false;
        }

        // Wisps reloaded with their chunk are left alone; only newly created ones are subject to
        // suppression.
        if (event.loadedFromDisk()) {
            return false;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return false;
        }

        return WispSpawnGuard.trySuppressWispSpawnAt(level, event.getEntity().blockPosition());
    }

    public static void onSleepFinished(SleepFinishedTimeEvent event) {
        if (!ThunderWispConfig.isSleepFinishedForcedSpawningEnabled()) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        trySpawnForcedEventGroups(level, ForcedSpawnTrigger.SLEEP_FINISHED);
    }

    /**
     * Order: eligibility check, then the chance roll, then trySuppressPlayerBasedWispSpawn, which
     * therefore runs only for rolls that would spawn.
     */
    private static void tryNaturalSpawn(ServerPlayer player) {
        ServerLevel level = player.level();
        if (!WispSpawnGuard.canAttemptPlayerBasedWispSpawn(level, player)) {
            return;
        }

        double chance = getWeatherChance(level, player);
        // nextDouble is in [0, 1), so a chance of 0 never spawns and a chance of 1 or more always
        // passes.
        if (level.getRandom().nextDouble() >= chance) {
            return;
        }

        if (WispSpawnGuard.trySuppressPlayerBasedWispSpawn(level, player)) {
            return;
        }

        WispGroupSpawner.spawnGroup(player);
    }

    private static void trySpawnForcedEventGroups(ServerLevel level, ForcedSpawnTrigger trigger) {
        if (!ThunderWispConfig.isPlayerBasedSpawningEnabled()) {
            return;
        }

        if (isForcedSpawnOnCooldown(level, trigger)) {
            return;
        }

        ForcedSpawnResult result = spawnForcedEventGroups(level);
        // Only SUPPRESSED and SPAWNED start the cooldown, so a trigger that found no eligible
        // player or failed to spawn can retry on the next lightning strike or sleep.
        if (result.shouldStartCooldown()) {
            markForcedSpawnAttempt(level, trigger);
        }
    }

    private static ForcedSpawnResult spawnForcedEventGroups(ServerLevel level) {
        int maxSuccessfulGroups = ThunderWispConfig.forcedEventMaxSuccessfulGroups();
        if (maxSuccessfulGroups <= 0) {
            return ForcedSpawnResult.NO_EFFECT;
        }

        // Copied so the shuffle works on its own list; shuffling keeps the group cap from
        // favouring whoever comes first in the level's order.
        List<ServerPlayer> players = new ArrayList<>(level.players());
        shufflePlayers(players, level);

        int successfulGroups = 0;
        boolean hadEligiblePlayer = false;
        boolean suppressedAny = false;
        for (ServerPlayer player : players) {
            if (!WispSpawnGuard.canAttemptPlayerBasedWispSpawnForForcedEvent(level, player)) {
                continue;
            }

            hadEligiblePlayer = true;

            if (WispSpawnGuard.trySuppressPlayerBasedWispSpawnForForcedEvent(level, player)) {
                suppressedAny = true;
                continue;
            }

            boolean spawned = WispGroupSpawner.spawnGroupForForcedEvent(player);
            if (!spawned) {
                continue;
            }

            successfulGroups++;
            // Stops at the cap: with a cap of 2, the first two players whose groups spawn end the
            // loop and later players get nothing.
            if (successfulGroups >= maxSuccessfulGroups) {
                return ForcedSpawnResult.SPAWNED;
            }
        }

        // Outcome precedence: any spawn beats suppression, which beats an eligible player whose
        // spawn failed, which beats no eligible player.
        if (successfulGroups > 0) {
            return ForcedSpawnResult.SPAWNED;
        }

        if (suppressedAny) {
            return ForcedSpawnResult.SUPPRESSED;
        }

        if (hadEligiblePlayer) {
            return ForcedSpawnResult.FAILED_TO_SPAWN;
        }

        return ForcedSpawnResult.NO_ELIGIBLE_PLAYER;
    }

    private static boolean isForcedSpawnOnCooldown(ServerLevel level, ForcedSpawnTrigger trigger) {
        int cooldownTicks = ThunderWispConfig.forcedEventCooldownTicks();
        if (cooldownTicks <= 0) {
            return false;
        }

        // Keyed by dimension, so lightning in one dimension does not hold back another, and each
        // trigger has its own map.
        Long lastAttemptGameTime = getForcedSpawnAttemptGameTimeMap(trigger).get(level.dimension());
        if (lastAttemptGameTime == null) {
            return false;
        }

        // With a cooldown of 600 and the last attempt at 1000, the gap at 1500 is 500, which is
        // below 600, so it blocks; at 1600 it no longer does.
        return level.getGameTime() - lastAttemptGameTime < cooldownTicks;
    }

    private static void markForcedSpawnAttempt(ServerLevel level, ForcedSpawnTrigger trigger) {
        getForcedSpawnAttemptGameTimeMap(trigger).put(level.dimension(), level.getGameTime());
    }

    private static Map<ResourceKey<Level>, Long> getForcedSpawnAttemptGameTimeMap(ForcedSpawnTrigger trigger) {
        return switch (trigger) {
            case LIGHTNING -> LAST_LIGHTNING_FORCED_SPAWN_ATTEMPT_GAME_TIME;
            case SLEEP_FINISHED -> LAST_SLEEP_FINISHED_FORCED_SPAWN_ATTEMPT_GAME_TIME;
        };
    }

    /**
     * Fisher-Yates shuffle driven by the level's random source: each position from the end swaps
     * with a random index at or before it.
     */
    private static void shufflePlayers(List<ServerPlayer> players, ServerLevel level) {
        for (int index = players.size() - 1; index > 0; index--) {
            int swapIndex = level.getRandom().nextInt(index + 1);
            ServerPlayer current = players.get(index);
            players.set(index, players.get(swapIndex));
            players.set(swapIndex, current);
        }
    }

    private static double getWeatherChance(ServerLevel level, ServerPlayer player) {
        // Thunder is tested level-wide and takes priority over rain, which is tested only at the
        // player's block.
        if (level.isThundering()) {
            return ThunderWispConfig.thunderChance();
        }

        if (level.isRainingAt(player.blockPosition())) {
            return ThunderWispConfig.rainOrSnowChance();
        }

        return ThunderWispConfig.clearChance();
    }

    private enum ForcedSpawnTrigger {
        LIGHTNING,
        SLEEP_FINISHED
    }

    private enum ForcedSpawnResult {
        NO_EFFECT(false),
        NO_ELIGIBLE_PLAYER(false),
        FAILED_TO_SPAWN(false),
        SUPPRESSED(true),
        SPAWNED(true);

        private final boolean startCooldown;

        ForcedSpawnResult(boolean startCooldown) {
            this.startCooldown = startCooldown;
        }

        private boolean shouldStartCooldown() {
            return startCooldown;
        }
    }
}
