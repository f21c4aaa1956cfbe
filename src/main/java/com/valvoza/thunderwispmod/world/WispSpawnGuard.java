/*
 * Gates wisp spawning on configuration and on anti-wisp protection. canAttemptPlayerBasedWispSpawn
 * applies the player-based spawn rules. The should and try methods run it first and then ask
 * AntiWispFieldService whether the player's block is protected. should only checks; try also wears
 * the protecting block. Each player-based operation has a normal variant and a forced-event
 * variant, which differ only in which config flag decides whether creative players are ignored.
 * trySuppressWispSpawnAt handles a bare position and skips every player rule.
 */
package com.valvoza.thunderwispmod.world;

import com.valvoza.thunderwispmod.config.ThunderWispConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** 雷の精霊のスポーン可否と抑制を判定します。 */
public final class WispSpawnGuard {
    private WispSpawnGuard() {
    }

    public static boolean canAttemptPlayerBasedWispSpawn(Level level, Player player) {
        return canAttemptPlayerBasedWispSpawn(level, player, ThunderWispConfig.shouldIgnoreCreativePlayers());
    }

    public static boolean canAttemptPlayerBasedWispSpawnForForcedEvent(Level level, Player player) {
        return canAttemptPlayerBasedWispSpawn(
                level,
                player,
                ThunderWispConfig.shouldIgnoreCreativePlayersForForcedEvents());
    }

    /**
     * Checks run in order: null input, the config switch for player-based spawning, client side,
     * peaceful difficulty, spectator, creative. Any failing check returns false.
     */
    public static boolean canAttemptPlayerBasedWispSpawn(
            Level level,
            Player player,
            boolean ignoreCreativePlayers) {
        if (level == null || player == null) {
            return false;
        }
        if (!ThunderWispConfig.isPlayerBasedSpawningEnabled()) {
            return false;
        }
        if (level.isClientSide()) {
            return false;
        }
        if (ThunderWispConfig.isDisabledInPeaceful() && level.getDifficulty() == Difficulty.PEACEFUL) {
            return false;
        }
        if (ThunderWispConfig.shouldIgnoreSpectatorPlayers() && player.isSpectator()) {
            return false;
        }
        if (ignoreCreativePlayers && player.isCreative()) {
            return false;
        }
        // The comparison is inclusive: with a minimum of 100, a player at y 99.5 fails and one at
        // 100.0 passes.
        return player.getY() >= ThunderWispConfig.minSpawnAltitudeY();
    }

    public static boolean shouldSuppressPlayerBasedWispSpawn(Level level, Player player) {
        return shouldSuppressPlayerBasedWispSpawn(
                level,
                player,
                ThunderWispConfig.shouldIgnoreCreativePlayers());
    }

    public static boolean shouldSuppressPlayerBasedWispSpawnForForcedEvent(
            Level level,
            Player player) {
        return shouldSuppressPlayerBasedWispSpawn(
                level,
                player,
                ThunderWispConfig.shouldIgnoreCreativePlayersForForcedEvents());
    }

    public static boolean shouldSuppressPlayerBasedWispSpawn(
            Level level,
            Player player,
            boolean ignoreCreativePlayers) {
        // A player who could not spawn a wisp anyway is reported as not suppressed, so false does
        // not say whether the position is protected.
        if (!canAttemptPlayerBasedWispSpawn(level, player, ignoreCreativePlayers)) {
            return false;
        }
        // player.blockPosition picks the block the player occupies, so the field is the section
        // around the player, not around the eventual spawn point.
        return AntiWispFieldService.isProtected(level, player.blockPosition());
    }

    public static boolean trySuppressPlayerBasedWispSpawn(Level level, Player player) {
        return trySuppressPlayerBasedWispSpawn(
                level,
                player,
                ThunderWispConfig.shouldIgnoreCreativePlayers());
    }

    public static boolean trySuppressPlayerBasedWispSpawnForForcedEvent(
            Level level,
            Player player) {
        return trySuppressPlayerBasedWispSpawn(
                level,
                player,
                ThunderWispConfig.shouldIgnoreCreativePlayersForForcedEvents());
    }

    public static boolean trySuppressPlayerBasedWispSpawn(
            Level level,
            Player player,
            boolean ignoreCreativePlayers) {
        // This check keeps durability from being spent on players for whom no spawn would happen.
        if (!canAttemptPlayerBasedWispSpawn(level, player, ignoreCreativePlayers)) {
            return false;
        }
        // A true result means the spawn is blocked. A basic block may lose 1 to 3 durability and
        // break here.
        return AntiWispFieldService.consumeDurabilityIfProtected(level, player.blockPosition());
    }

    /**
     * Unlike the player-based path, the spawning switch, spectator, creative and altitude rules
     * are not applied; only the null, client-side and peaceful checks remain.
     */
    public static boolean trySuppressWispSpawnAt(Level level, BlockPos spawnPos) {
        if (level == null || spawnPos == null) {
            return false;
        }
        if (level.isClientSide()) {
            return false;
        }
        if (ThunderWispConfig.isDisabledInPeaceful() && level.getDifficulty() == Difficulty.PEACEFUL) {
            return false;
        }
        // Protection is looked up around the spawn position itself, and wear follows the same
        // rules as the player path.
        return AntiWispFieldService.consumeDurabilityIfProtected(level, spawnPos);
    }
}
