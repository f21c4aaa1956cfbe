/*
 * Declares the mod's common-side Forge config for player-based wisp spawning and exposes each
 * value through static getters. Class initialization builds the spec: Common's constructor defines
 * every entry under a spawn section on COMMON_BUILDER, and only after that is COMMON_SPEC built
 * from that builder. register hands the spec to Forge under a fixed file name. The group-size and
 * spawn-distance getters reconcile their min and max entries, so callers get an ordered pair even
 * if the file swaps them.
 */
package com.valvoza.thunderwispmod.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ThunderWispConfig {
    /**
     * Filled by Common and then turned into COMMON_SPEC; nothing else in the class uses it after
     * static initialization.
     */
    private static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Must stay declared before COMMON_SPEC, because static fields initialize in textual order and
     * building the spec before Common defines its entries would produce a spec without them.
     */
    public static final Common COMMON = new Common(COMMON_BUILDER);
    public static final ForgeConfigSpec COMMON_SPEC = COMMON_BUILDER.build();

    private ThunderWispConfig() {
    }

    /**
     * Registers the spec as a COMMON config stored in thunderwispmod-common.toml; the getters
     * below read values from this spec once Forge has loaded it.
     */
    public static void register(final FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, COMMON_SPEC, "thunderwispmod-common.toml");
    }

    /**
     * This class keeps no copy of any value: each getter calls get() on its entry every time, so
     * callers see whatever value is currently loaded.
     */
    public static boolean isPlayerBasedSpawningEnabled() {
        return COMMON.playerBasedSpawningEnabled.get();
    }

    public static boolean isDisabledInPeaceful() {
        return COMMON.disableInPeaceful.get();
    }

    public static boolean shouldIgnoreSpectatorPlayers() {
        return COMMON.ignoreSpectatorPlayers.get();
    }

    public static boolean shouldIgnoreCreativePlayers() {
        return COMMON.ignoreCreativePlayers.get();
    }

    /**
     * Separate from shouldIgnoreCreativePlayers and defaulting to false, so creative players can
     * anchor forced event spawns unless a server enables this.
     */
    public static boolean shouldIgnoreCreativePlayersForForcedEvents() {
        return COMMON.ignoreCreativePlayersForForcedEvents.get();
    }

    public static int naturalCheckIntervalTicks() {
        return COMMON.naturalCheckIntervalTicks.get();
    }

    /**
     * The three chance entries are bounded to 0.0 to 1.0 by the spec, so each can be used directly
     * as a probability per check.
     */
    public static double clearChance() {
        return COMMON.clearChance.get();
    }

    public static double rainOrSnowChance() {
        return COMMON.rainOrSnowChance.get();
    }

    public static double thunderChance() {
        return COMMON.thunderChance.get();
    }

    /**
     * Unlike group size and distance, the three altitude thresholds are returned as set, so their
     * order depends on the configured values; the defaults rise 96, 128, 160.
     */
    public static double minSpawnAltitudeY() {
        return COMMON.minSpawnAltitudeY.get();
    }

    public static double highSpawnAltitudeY() {
        return COMMON.highSpawnAltitudeY.get();
    }

    public static double extremeSpawnAltitudeY() {
        return COMMON.extremeSpawnAltitudeY.get();
    }

    /**
     * Takes the smaller of the two entries so a swapped configuration still gives a valid range;
     * for example, min 10 and max 6 gives minGroupSize 6 and maxGroupSize 10.
     */
    public static int minGroupSize() {
        final int configuredMin = COMMON.minGroupSize.get();
        final int configuredMax = COMMON.maxGroupSize.get();
        return Math.min(configuredMin, configuredMax);
    }

    public static int maxGroupSize() {
        final int configuredMin = COMMON.minGroupSize.get();
        final int configuredMax = COMMON.maxGroupSize.get();
        return Math.max(configuredMin, configuredMax);
    }

    /**
     * Same reconciliation as group size: with min 40.0 and max 20.0 this returns 20.0 and
     * maxSpawnDistance returns 40.0. Both entries allow 0.0, so the minimum can be zero.
     */
    public static double minSpawnDistance() {
        final double configuredMin = COMMON.minSpawnDistance.get();
        final double configuredMax = COMMON.maxSpawnDistance.get();
        return Math.min(configuredMin, configuredMax);
    }

    public static double maxSpawnDistance() {
        final double configuredMin = COMMON.minSpawnDistance.get();
        final double configuredMax = COMMON.maxSpawnDistance.get();
        return Math.max(configuredMin, configuredMax);
    }

    /**
     * Each forced spawn source has its own switch, read independently of
     * isPlayerBasedSpawningEnabled; this class does not combine them.
     */
    public static boolean isLightningForcedSpawningEnabled() {
        return COMMON.enableLightningForcedSpawning.get();
    }

    public static boolean isSleepFinishedForcedSpawningEnabled() {
        return COMMON.enableSleepFinishedForcedSpawning.get();
    }

    public static int forcedEventMaxSuccessfulGroups() {
        return COMMON.forcedEventMaxSuccessfulGroups.get();
    }

    public static int forcedEventCooldownTicks() {
        return COMMON.forcedEventCooldownTicks.get();
    }

    /**
     * Holds the typed handle for every entry. The handles are created once in the constructor and
     * read only through the outer class's static getters, which is why the fields are private.
     */
    public static final class Common {
        private final ForgeConfigSpec.BooleanValue playerBasedSpawningEnabled;
        private final ForgeConfigSpec.BooleanValue disableInPeaceful;
        private final ForgeConfigSpec.BooleanValue ignoreSpectatorPlayers;
        private final ForgeConfigSpec.BooleanValue ignoreCreativePlayers;
        private final ForgeConfigSpec.BooleanValue ignoreCreativePlayersForForcedEvents;

        private final ForgeConfigSpec.IntValue naturalCheckIntervalTicks;
        private final ForgeConfigSpec.DoubleValue clearChance;
        private final ForgeConfigSpec.DoubleValue rainOrSnowChance;
        private final ForgeConfigSpec.DoubleValue thunderChance;

        private final ForgeConfigSpec.DoubleValue minSpawnAltitudeY;
        private final ForgeConfigSpec.DoubleValue highSpawnAltitudeY;
        private final ForgeConfigSpec.DoubleValue extremeSpawnAltitudeY;

        private final ForgeConfigSpec.IntValue minGroupSize;
        private final ForgeConfigSpec.IntValue maxGroupSize;
        private final ForgeConfigSpec.DoubleValue minSpawnDistance;
        private final ForgeConfigSpec.DoubleValue maxSpawnDistance;

        private final ForgeConfigSpec.BooleanValue enableLightningForcedSpawning;
        private final ForgeConfigSpec.BooleanValue enableSleepFinishedForcedSpawning;
        private final ForgeConfigSpec.IntValue forcedEventMaxSuccessfulGroups;
        private final ForgeConfigSpec.IntValue forcedEventCooldownTicks;

        /**
         * Private, so only the outer class's static initializer creates the single instance, bound
         * to COMMON_BUILDER.
         */
        private Common(final ForgeConfigSpec.Builder builder) {
            // push opens the spawn section, so every key defined below is stored under spawn in
            // the TOML file until the matching pop at the end.
            builder.comment("Player-based Wisp spawning settings.").push("spawn");

            this.playerBasedSpawningEnabled = builder
                    .comment("Enable player-based Wisp spawns, including natural checks and forced event spawns.")
                    .define("enabled", true);

            this.disableInPeaceful = builder
                    .comment("Prevent player-based Wisp spawns in Peaceful difficulty.")
                    .define("disableInPeaceful", true);

            this.ignoreSpectatorPlayers = builder
                    .comment("Prevent Spectator players from becoming Wisp spawn anchors.")
                    .define("ignoreSpectatorPlayers", true);

            this.ignoreCreativePlayers = builder
                    .comment("Prevent Creative players from becoming Wisp spawn anchors during natural spawn checks.")
                    .define("ignoreCreativePlayers", true);

            this.ignoreCreativePlayersForForcedEvents = builder
                    .comment(
                            "Prevent Creative players from becoming Wisp spawn anchors during forced event spawns, such as lightning or sleep-finished events. Set false to allow Creative-mode lightning command tests."
                    )
                    .define("ignoreCreativePlayersForForcedEvents", false);

            // Allowed range is 20 to 72000 ticks, that is, 1 second to 1 hour; the default of 1200
            // means one check per minute.
            this.naturalCheckIntervalTicks = builder
                    .comment(
                            "Interval, in ticks, between natural Wisp spawn checks. 20 ticks = 1 second."
                    )
                    .defineInRange("naturalCheckIntervalTicks", 1200, 20, 72000);

            this.clearChance = builder
                    .comment(
                            "Natural Wisp spawn chance per check in clear weather. 0.03 = 3% per check."
                    )
                    .defineInRange("clearChance", 0.03D, 0.0D, 1.0D);

            this.rainOrSnowChance = builder
                    .comment(
                            "Natural Wisp spawn chance per check during rain or snow at the player's position. 0.08 = 8% per check."
                    )
                    .defineInRange("rainOrSnowChance", 0.08D, 0.0D, 1.0D);

            this.thunderChance = builder
                    .comment(
                            "Natural Wisp spawn chance per check while the level is thundering. 0.15 = 15% per check."
                    )
                    .defineInRange("thunderChance", 0.15D, 0.0D, 1.0D);

            this.minSpawnAltitudeY = builder
                    .comment("Minimum player Y position for player-based Wisp spawns.")
                    .defineInRange("minSpawnAltitudeY", 96.0D, -2048.0D, 4096.0D);

            this.highSpawnAltitudeY = builder
                    .comment("Player Y position at which Pink and Orange Wisps join the spawn table.")
                    .defineInRange("highSpawnAltitudeY", 128.0D, -2048.0D, 4096.0D);

            this.extremeSpawnAltitudeY = builder
                    .comment("Player Y position at which Purple and Black Wisps join the spawn table.")
                    .defineInRange("extremeSpawnAltitudeY", 160.0D, -2048.0D, 4096.0D);

            // Each group-size bound independently allows 1 to 64; the ordered pair comes from
            // minGroupSize() and maxGroupSize() in the outer class.
            this.minGroupSize = builder
                    .comment("Minimum Wisp count in a spawned group.")
                    .defineInRange("minGroupSize", 4, 1, 64);

            this.maxGroupSize = builder
                    .comment("Maximum Wisp count in a spawned group.")
                    .defineInRange("maxGroupSize", 8, 1, 64);

            this.minSpawnDistance = builder
                    .comment("Minimum horizontal distance from the player when spawning each Wisp.")
                    .defineInRange("minSpawnDistance", 16.0D, 0.0D, 256.0D);

            this.maxSpawnDistance = builder
                    .comment("Maximum horizontal distance from the player when spawning each Wisp.")
                    .defineInRange("maxSpawnDistance", 32.0D, 0.0D, 256.0D);

            this.enableLightningForcedSpawning = builder
                    .comment("Enable forced Wisp spawn attempts when LightningBolt entities are created.")
                    .define("enableLightningForcedSpawning", true);

            this.enableSleepFinishedForcedSpawning = builder
                    .comment("Enable forced Wisp spawn attempts after sleep finishes and time is skipped.")
                    .define("enableSleepFinishedForcedSpawning", true);

            this.forcedEventMaxSuccessfulGroups = builder
                    .comment("Maximum successful Wisp groups per forced event attempt. 0 disables actual forced event group spawning.")
                    .defineInRange("forcedEventMaxSuccessfulGroups", 3, 0, 32);

            // Allowed range is 0 to 72000 ticks; the default of 600 is 30 seconds.
            this.forcedEventCooldownTicks = builder
                    .comment(
                            "Cooldown, in ticks, between forced event spawn attempts of the same type in the same dimension. 0 disables the cooldown."
                    )
                    .defineInRange("forcedEventCooldownTicks", 600, 0, 72000);

            // Closes the spawn section opened at the top, before the outer class builds
            // COMMON_SPEC.
            builder.pop();
        }
    }
}
