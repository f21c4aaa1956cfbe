/*
 * Drives wisp group spawning through each of its triggers: the timed natural check in bad weather,
 * a lightning strike, and a player sleeping. Tests change spawn settings by rewriting the config
 * file, and the after-each hook puts the defaults back so no setting carries into the next test.
 * The tests check group size, distance from the player, cooldowns, anti-wisp suppression and wear,
 * which players qualify, the group cap per forced event, and which wisp types appear at each
 * height. Helpers count every wisp in the level and strike lightning at (0.5, 100, 0.5).
 */
package com.valvoza.thunderwispmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvoza.thunderwispmod.block.entity.AntiWispBlockEntity;
import com.valvoza.thunderwispmod.entity.AbstractWispEntity;
import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.registry.ModBlocks;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpawningTest {
    @AfterEach
    void restoreConfig() throws Exception {
        TestWorld.config(null);
    }

    @Test
    void naturalCheckSpawnsAGroup16To32BlocksAwayEveryInterval() throws Exception {
        // A 20-tick check with a certain thunder chance makes the first check in a storm spawn a
        // group.
        TestWorld.config("naturalCheckIntervalTicks = 20\nthunderChance = 1.0");
        TestWorld world = storm();
        ServerPlayer player = world.player(0.5D, 100.0D, 0.5D);
        List<AbstractWispEntity> group = firstGroup(world);
        assertTrue(group.size() >= 4 && group.size() <= 8, "group of " + group.size());
        for (AbstractWispEntity wisp : group) {
            // Distance is measured flat in x and z only, and must lie between 16 and 32 blocks.
            double distance = Math.hypot(wisp.getX() - player.getX(), wisp.getZ() - player.getZ());
            assertTrue(distance >= 16.0D && distance <= 32.0D, "distance " + distance);
        }
        // Another interval passes, so another check adds a second group.
        world.tick(20);
        assertTrue(wisps(world).size() > group.size());
    }

    @Test
    void lightningBoltForcesAGroupForACreativePlayerThenCoolsDown() {
        TestWorld world = new TestWorld();
        // Creative mode does not stop a forced event.
        world.player(0.5D, 100.0D, 0.5D).setGameMode(GameType.CREATIVE);
        strike(world);
        int spawned = wisps(world).size();
        assertTrue(spawned >= 4 && spawned <= 8, "group of " + spawned);
        // A second strike right away adds nothing.
        strike(world);
        assertEquals(spawned, wisps(world).size());
    }

    @Test
    void sleptNightForcesAGroupWithItsOwnCooldown() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player(0.5D, 100.0D, 0.5D);
        player.setGameMode(GameType.CREATIVE);
        // This strike uses lightning's cooldown, yet sleeping still forces a group, so the two
        // triggers keep separate cooldowns.
        strike(world);
        int before = wisps(world).size();
        player.startSleeping();
        world.tick(1);
        int after = wisps(world).size();
        assertTrue(after - before >= 4 && after - before <= 8, before + " then " + after);
        // A second sleep at once adds nothing.
        player.startSleeping();
        world.tick(1);
        assertEquals(after, wisps(world).size());
    }

    @Test
    void antiWispBlocksSuppressSpawnsAndJoinsAndWearOut() throws Exception {
        TestWorld.config("naturalCheckIntervalTicks = 20\nthunderChance = 1.0");
        TestWorld world = storm();
        // The player is at (8.5, 100, 8.5), inside the block's section of x and z 0 to 15, y 96 to
        // 111.
        world.player(8.5D, 100.0D, 8.5D);
        BlockPos pos = new BlockPos(0, 96, 0);
        world.level.setBlockAndUpdate(pos, ModBlocks.ANTI_WISP_BLOCK.get().defaultBlockState());
        AntiWispBlockEntity field = (AntiWispBlockEntity) world.level.getBlockEntity(pos);
        world.tick(20);
        // A whole suppressed natural group wears the block by only 1 to 3 in total.
        assertWore(field, AntiWispBlockEntity.MAX_DURABILITY);
        int before = field.getDurability();
        strike(world);
        assertWore(field, before);
        while (field.getDurability() > 0) {
            before = field.getDurability();
            // (4.5, 110, 15.5) is inside the section, so each direct spawn wears the block until
            // it breaks.
            world.spawn(ModEntities.WHITE_WISP.get(), 4.5D, 110.0D, 15.5D);
            assertWore(field, before);
        }
        assertTrue(world.level.getBlockState(pos).isAir());
        // With the field gone, this strike adds no wisps, while a direct spawn now survives.
        strike(world);
        assertEquals(0, wisps(world).size());
        world.spawn(ModEntities.WHITE_WISP.get(), 4.5D, 110.0D, 15.5D);
        assertEquals(1, wisps(world).size());

        BlockPos advanced = new BlockPos(40, 100, 40);
        world.level.setBlockAndUpdate(advanced, ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get().defaultBlockState());
        for (int i = 0; i < 25; i++) {
            // (36.5, 104, 44.5) is in the advanced block's section of 32 to 47, 96 to 111, 32 to
            // 47; all 25 black wisps are removed and the block stays.
            world.spawn(ModEntities.BLACK_WISP.get(), 36.5D, 104.0D, 44.5D);
        }
        assertEquals(1, wisps(world).size());
        assertTrue(world.level.getBlockState(advanced).is(ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get()));
    }

    @Test
    void configFileSetsTheCheckAndWeatherChancesAndMendsASwappedRange() throws Exception {
        // minGroupSize 5 and maxGroupSize 3 are given swapped; the spawner still makes groups of 3
        // to 5.
        TestWorld.config("naturalCheckIntervalTicks = 20\nthunderChance = 0.0\nrainOrSnowChance = 1.0\nminGroupSize = 5\nmaxGroupSize = 3");
        TestWorld world = storm();
        world.player(0.5D, 100.0D, 0.5D);
        // Thunder chance 0 keeps two checks during a thunderstorm empty.
        world.tick(40);
        assertEquals(0, wisps(world).size());
        // Rain without thunder switches to the rain chance of 1.0, so the next check spawns.
        world.level.setWeatherParameters(0, 6000, true, false);
        int spawned = firstGroup(world).size();
        assertTrue(spawned >= 3 && spawned <= 5, "group of " + spawned);
    }

    @Test
    void guardLeavesOutPeacefulSpectatorsLowPlayersAndCreativeOnlyForNaturalChecks() throws Exception {
        // Cooldown 0 lets every strike count, so each empty result comes from the player's state
        // alone.
        TestWorld.config("naturalCheckIntervalTicks = 20\nthunderChance = 1.0\nforcedEventCooldownTicks = 0");
        TestWorld world = storm();
        ServerPlayer player = world.player(0.5D, 100.0D, 0.5D);
        player.setGameMode(GameType.CREATIVE);
        world.tick(20);
        player.setGameMode(GameType.SURVIVAL);
        world.level.setDifficulty(Difficulty.PEACEFUL);
        world.tick(20);
        strike(world);
        world.level.setDifficulty(Difficulty.NORMAL);
        player.setGameMode(GameType.SPECTATOR);
        strike(world);
        player.setGameMode(GameType.SURVIVAL);
        // 95.9 is just under the lowest height that allows spawning; 96.0 below is allowed.
        player.snapTo(0.5D, 95.9D, 0.5D, 0.0F, 0.0F);
        strike(world);
        // Natural checks skip a creative player; peaceful difficulty, spectator mode and low
        // height stop both kinds of trigger.
        assertEquals(0, wisps(world).size());
        player.setGameMode(GameType.CREATIVE);
        player.snapTo(0.5D, 96.0D, 0.5D, 0.0F, 0.0F);
        // Creative mode is allowed here because this is a forced event, not a natural check.
        strike(world);
        assertTrue(wisps(world).size() >= 4);
    }

    @Test
    void forcedAttemptNeedsAnEligiblePlayerCapsItsGroupsAndCoolsDown() throws Exception {
        TestWorld.config("forcedEventMaxSuccessfulGroups = 2\nminGroupSize = 1\nmaxGroupSize = 1\nforcedEventCooldownTicks = 20");
        TestWorld world = new TestWorld();
        world.player(0.5D, 50.0D, 0.5D).setGameMode(GameType.CREATIVE);
        // The only player is at y 50, too low, so the strike spawns nothing.
        strike(world);
        assertEquals(0, wisps(world).size());
        for (int i = 0; i < 4; i++) {
            // Players are placed at x 0.5, 100.5, 200.5 and 300.5; with groups of one, a capped
            // strike gives 2 wisps rather than 4.
            world.player(i * 100.5D, 100.0D, 0.5D).setGameMode(GameType.CREATIVE);
        }
        strike(world);
        assertEquals(2, wisps(world).size());
        // The earlier failed strike did not start the cooldown, since the next one spawned at
        // once; after that success, 19 ticks are too few and 20 are enough.
        world.tick(19);
        strike(world);
        assertEquals(2, wisps(world).size());
        world.tick(1);
        strike(world);
        assertEquals(4, wisps(world).size());
    }

    @Test
    void spawnTableWidensAtTheHighAndExtremeAltitudes() throws Exception {
        // Groups of 64 sample each height's spawn table broadly.
        TestWorld.config("minGroupSize = 64\nmaxGroupSize = 64");
        Set<EntityType<?>> base = Set.of(ModEntities.WHITE_WISP.get(), ModEntities.BLUE_WISP.get(),
            ModEntities.YELLOW_WISP.get(), ModEntities.RED_WISP.get());
        // Just below 128, only the four base types appear.
        assertTrue(base.containsAll(typesAt(127.9D)));
        Set<EntityType<?>> high = typesAt(128.0D);
        high.removeAll(base);
        // From 128 the extra types are pink and orange only; at 160 purple or black appears.
        assertTrue(!high.isEmpty() && Set.of(ModEntities.PINK_WISP.get(), ModEntities.ORANGE_WISP.get()).containsAll(high), high.toString());
        Set<EntityType<?>> extreme = typesAt(160.0D);
        assertTrue(extreme.contains(ModEntities.PURPLE_WISP.get()) || extreme.contains(ModEntities.BLACK_WISP.get()));
    }

    private static TestWorld storm() {
        TestWorld world = new TestWorld();
        world.level.setWeatherParameters(0, 6000, true, true);
        return world;
    }

    private static List<AbstractWispEntity> firstGroup(TestWorld world) {
        // Ticks stop at the first group or after 20 ticks, whichever comes first.
        for (int tick = 0; tick < 20 && wisps(world).isEmpty(); tick++) {
            world.tick(1);
        }
        return wisps(world);
    }

    private static Set<EntityType<?>> typesAt(double y) {
        TestWorld world = new TestWorld();
        world.player(0.5D, y, 0.5D).setGameMode(GameType.CREATIVE);
        strike(world);
        return wisps(world).stream().map(Entity::getType).collect(Collectors.toSet());
    }

    private static void assertWore(AntiWispBlockEntity field, int before) {
        // Wear is the drop since the given value and must be 1 to 3.
        int worn = before - field.getDurability();
        assertTrue(worn >= 1 && worn <= 3, "wore " + worn);
    }

    private static void strike(TestWorld world) {
        world.spawn(EntityType.LIGHTNING_BOLT, 0.5D, 100.0D, 0.5D);
    }

    private static List<AbstractWispEntity> wisps(TestWorld world) {
        return world.level.getAllEntities().stream()
            .filter(AbstractWispEntity.class::isInstance).map(AbstractWispEntity.class::cast).toList();
    }
}
