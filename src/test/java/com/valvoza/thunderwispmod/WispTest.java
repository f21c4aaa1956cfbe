/*
 * Drives wisp entities through a TestWorld tick by tick and checks their behaviour mostly through
 * the NBT each wisp saves: behaviour mode, its remaining ticks, summon counts and pending flags.
 * Each test gets its own world with a main player at (0, 70, 0). Tests spawn wisps and force
 * states by saving a wisp, editing the tag and loading it back. They then assert on player health,
 * wisp movement, lightning arcs, item drops and the monsters that appear. A static join listener
 * lets the last test keep non-wisp mobs out of its level, so that a wisp's turn into a monster
 * fails.
 */
package com.valvoza.thunderwispmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvoza.thunderwispmod.entity.AbstractWispEntity;
import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.entity.WeakLightningArcEntity;
import com.valvoza.thunderwispmod.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;

class WispTest {
    /**
     * Static because the listener below is registered once for the class; JUnit builds a new
     * TestWorld for each test, so a level stored here no longer matches once its test is over.
     */
    private static Level refusingMonsters;
    private final TestWorld world = new TestWorld();
    private final ServerPlayer player = world.player(0, 70, 0);

    static {
        // Returns true only for a Mob that is not a wisp joining the level held in
        // refusingMonsters; a true result cancels the join on Forge's event bus, which the last
        // test relies on to make a wisp's turn fail.
        EntityJoinLevelEvent.BUS.addListener(event -> event.getLevel() == refusingMonsters
            && event.getEntity() instanceof Mob && !(event.getEntity() instanceof AbstractWispEntity));
    }

    @Test
    void wispTargetsNearestSurvivalPlayerAndSwitchesTimedModesWithArcs() {
        // The spectator stands 3 blocks from the wisp, nearer than the main player at 5, and the
        // third player is 12 away; the final assertSame shows that the wisp still targets the main
        // player.
        world.player(0, 70, 2).setGameMode(GameType.SPECTATOR);
        world.player(0, 70, 17);
        AbstractWispEntity wisp = world.spawn(ModEntities.WHITE_WISP.get(), 0, 70, 5);
        Set<String> modes = new HashSet<>();
        String last = "WAIT";
        // end is the tick on which the next timed switch and its arc are due; it starts at 0
        // because the wisp switches on its first tick.
        int end = 0;
        int switches = 0;
        int arcHits = 0;
        for (int t = 0; t < 40000 && (modes.size() < 3 || arcHits == 0 || switches < 80); t++) {
            // Healing each tick means an arc hit always shows up as a drop from exactly 20.
            player.setHealth(20.0F);
            Vec3 from = wisp.position();
            world.tick(1);
            CompoundTag tag = save(wisp);
            String mode = tag.getStringOr("BehaviorMode", "");
            // tickCount 0 picks only an arc spawned this tick, so arcs from earlier ticks that are
            // still alive are ignored.
            WeakLightningArcEntity arc = (WeakLightningArcEntity) world.level.getAllEntities().stream()
                .filter(e -> e instanceof WeakLightningArcEntity && e.tickCount == 0).findFirst().orElse(null);
            // An arc appears on the due tick and on no other, so each timed switch fires one arc,
            // while the early ATTACK-to-WAIT switch handled below fires none.
            assertEquals(t == end, arc != null);
            if (arc != null) {
                modes.add(mode);
                switches++;
                // The arc counts as a hit if its end lies within 0.01 blocks (1.0E-4 squared) of a
                // point 0.9 above the player's feet; a hit must then have cost at least 2 health,
                // with the wisp within 8 blocks (64 squared) before the tick.
                if (arc.position().add(arc.getEndOffset()).distanceToSqr(player.position().add(0.0D, 0.9D, 0.0D)) < 1.0E-4D) {
                    assertTrue(player.getHealth() <= 18.0F && from.distanceToSqr(player.position()) < 64.0D);
                    arcHits++;
                }
            }
            // A new timer is read on each timed switch and also when ATTACK ends early in WAIT;
            // for example, 80 ticks left read at t = 10 makes the next switch due at t = 91.
            if (t == end || last.equals("ATTACK") && mode.equals("WAIT")) {
                int left = tag.getIntOr("BehaviorTicksRemaining", 0);
                assertTrue(left >= 59 && left < (mode.equals("ATTACK") ? 100 : 160));
                end = t + left + 1;
            } else {
                double step = wisp.position().subtract(from).length();
                // Between switches the mode holds, and outside ATTACK the wisp moves on every
                // tick, by more than 0 and less than 0.05 blocks.
                assertTrue(mode.equals(last) && (mode.equals("ATTACK") || step > 0.0D && step < 0.05D));
            }
            last = mode;
        }
        assertEquals(Set.of("WAIT", "ATTACK", "WANDER"), modes);
        // Fewer than half of the switches may end in a hit.
        assertTrue(arcHits > 0 && arcHits * 2 < switches);
        assertSame(player, wisp.getTarget());
    }

    @Test
    void hitWispSometimesTurnsIntoABiomeMonsterSparedItsFall() {
        Mob monster = null;
        // Whether a hit wisp turns is random, so up to 60 new wisps are tried until a zombie or
        // skeleton appears.
        for (int i = 0; i < 60 && monster == null; i++) {
            AbstractWispEntity wisp = world.spawn(ModEntities.WHITE_WISP.get(), 0, 90, 0);
            wisp.hurt(world.level.damageSources().playerAttack(player), 1.0F);
            world.tick(9);
            // The position after nine ticks is kept because the monster must appear on the tenth
            // tick at exactly that spot.
            Vec3 at = wisp.position();
            world.tick(1);
            monster = (Mob) world.level.getAllEntities().stream()
                .filter(e -> e.getType() == EntityType.ZOMBIE || e.getType() == EntityType.SKELETON).findFirst().orElse(null);
            assertEquals(monster != null, wisp.isRemoved());
            assertTrue(monster == null || monster.position().distanceToSqr(at) == 0.0D);
            wisp.discard();
        }
        assertTrue(world.level.getSentParticles().contains(ParticleTypes.POOF));
        world.tick(40);
        // Forty ticks later the monster rests at y 64 with full health, so falling from the wisp's
        // height cost it nothing.
        assertTrue(monster.getY() == 64.0D && monster.getHealth() == monster.getMaxHealth());
    }

    @Test
    void killedWispsDropTheirColoursItem() {
        Item dust = ModItems.WISP_DUST.get();
        Item soul = ModItems.WISP_SOUL.get();
        Item fragment = ModItems.WISP_FRAGMENT.get();
        Map<EntityType<? extends AbstractWispEntity>, Item> drops = Map.of(ModEntities.WHITE_WISP.get(), dust,
            ModEntities.BLUE_WISP.get(), dust, ModEntities.YELLOW_WISP.get(), dust, ModEntities.ORANGE_WISP.get(), dust,
            ModEntities.RED_WISP.get(), soul, ModEntities.PINK_WISP.get(), soul,
            ModEntities.PURPLE_WISP.get(), fragment, ModEntities.BLACK_WISP.get(), fragment);
        drops.forEach((type, item) -> {
            AbstractWispEntity wisp = world.spawn(type, 0, 80, 0);
            // Damage equal to max health kills in one hit, so the drop can be found without a
            // tick.
            wisp.hurt(world.level.damageSources().playerAttack(player), wisp.getMaxHealth());
            List<ItemEntity> dropped = world.level.getEntitiesOfClass(ItemEntity.class, wisp.getBoundingBox(), e -> true);
            assertTrue(wisp.isRemoved() && dropped.size() == 1 && dropped.get(0).getItem().getCount() == 1);
            assertSame(item, dropped.get(0).getItem().getItem());
            // Each wisp dies at the same spot and the next search covers the same box, so removing
            // the drop keeps it from being counted again; this also makes Map.of's unspecified
            // order harmless.
            dropped.get(0).discard();
        });
    }

    @Test
    void wispStateSurvivesSaveAndLoad() {
        ServerPlayer onGround = world.player(0, 64, 10);
        for (EntityType<? extends AbstractWispEntity> type : List.of(ModEntities.RED_WISP.get(), ModEntities.BLACK_WISP.get())) {
            AbstractWispEntity wisp = world.spawn(type, 0, 66, 10);
            // A missing BlackWispAbility key reads as SUMMON, so the red wisp passes at once,
            // while the black wisp is respawned with a natural finalizeSpawn, up to 100 times,
            // until its ability is SUMMON.
            for (int i = 0; i < 100 && !save(wisp).getStringOr("BlackWispAbility", "SUMMON").equals("SUMMON"); i++) {
                wisp.discard();
                wisp = world.spawn(type, 0, 66, 10);
                wisp.finalizeSpawn(world.level, world.level.getCurrentDifficultyAt(wisp.blockPosition()), EntitySpawnReason.NATURAL, null);
            }
            for (int t = 0; t < 10000 && save(wisp).getIntOr("SuccessfulSummonCount", 0) == 0; t++) {
                onGround.setHealth(20.0F);
                world.tick(1);
            }
            // Weak magic hits repeat until the wisp flags a special move pending after knockback;
            // the tag saved next must then also show mode KNOCKBACK.
            for (int i = 0; i < 100 && !save(wisp).getBooleanOr("PendingSpecialAfterKnockback", false); i++) {
                wisp.hurt(world.level.damageSources().magic(), 0.5F);
            }
            CompoundTag saved = save(wisp);
            assertTrue(saved.getIntOr("SuccessfulSummonCount", 0) > 0 && saved.getIntOr("ExistTicks", 0) > 0
                && saved.getStringOr("BehaviorMode", "").equals("KNOCKBACK"));
            // The copy is never added to the level; loading the tag and saving again must give an
            // equal tag, so each saved field is read back.
            Entity copy = type.create(world.level, EntitySpawnReason.NATURAL);
            copy.load(saved);
            assertEquals(saved, save(copy));
            wisp.discard();
        }
    }

    @Test
    void hitsRetreatsCoolsDownThenOnlyKnockbackMovesItAndAFailedTurnPicksANewMode() {
        AbstractWispEntity wisp = world.spawn(ModEntities.WHITE_WISP.get(), 0, 70, 1.2);
        attackMode(wisp);
        world.tick(1);
        // The first forced-ATTACK tick lands one melee hit worth the ATTACK_DAMAGE attribute.
        float afterHit = 20.0F - (float) wisp.getAttributeValue(Attributes.ATTACK_DAMAGE);
        assertEquals(afterHit, player.getHealth());
        // The wisp then retreats: each of ticks 2 to 15 leaves it farther from the player, after
        // which it is back in WAIT.
        for (int t = 2; t <= 15; t++) {
            double before = wisp.distanceToSqr(player);
            world.tick(1);
            assertTrue(wisp.distanceToSqr(player) > before);
        }
        assertEquals("WAIT", save(wisp).getStringOr("BehaviorMode", ""));
        attackMode(wisp);
        // A second forced attack does no damage for 45 ticks and takes two more points on tick 46.
        world.tick(45);
        assertEquals(afterHit, player.getHealth());
        world.tick(1);
        assertEquals(afterHit - 2.0F, player.getHealth());
        wisp.discard();
        // Expected knockback per tick: a step of length 0.42 along (0, 0.32, 1.2), that is about
        // (0, 0.108, 0.406), away from the player at z = 0 and slightly upward.
        Vec3 push = new Vec3(0.0D, 0.32D, 1.2D).normalize().scale(0.42D);
        boolean failedTurn = false;
        // From here on, non-wisp mobs cannot join this level, so any turn into a monster fails.
        refusingMonsters = world.level;
        for (int i = 0; i < 60 && !failedTurn; i++) {
            player.setHealth(20.0F);
            wisp = world.spawn(ModEntities.WHITE_WISP.get(), 0, 70, 1.2);
            attackMode(wisp);
            wisp.hurt(world.level.damageSources().playerAttack(player), 1.0F);
            // During all nine knockback ticks the step matches push to within 1.0E-6 blocks, so
            // neither gravity nor the forced ATTACK alters it, and the player takes no damage.
            for (int t = 0; t < 9; t++) {
                Vec3 from = wisp.position();
                world.tick(1);
                assertTrue(wisp.position().subtract(from).distanceToSqr(push) < 1.0E-12D);
            }
            assertEquals(20.0F, player.getHealth());
            // The flag is read before the tenth tick; whether or not a turn was pending, after
            // that tick the wisp must remain, have one arc, and have left KNOCKBACK.
            failedTurn = save(wisp).getBooleanOr("PendingSpecialAfterKnockback", false);
            world.tick(1);
            assertTrue(!wisp.isRemoved() && world.count(WeakLightningArcEntity.class) == 1
                && !save(wisp).getStringOr("BehaviorMode", "").equals("KNOCKBACK"));
            wisp.discard();
            world.tick(6);
        }
        assertTrue(failedTurn);
        // Every Mob left is a wisp, so no monster ever joined.
        assertEquals(0, world.count(Mob.class) - world.count(AbstractWispEntity.class));
    }

    /**
     * saveWithoutId leaves out the type id, so a wisp's tag and its loaded copy's tag can be
     * compared whole.
     */
    private static CompoundTag save(Entity entity) {
        CompoundTag tag = new CompoundTag();
        entity.saveWithoutId(tag);
        return tag;
    }

    /**
     * Sets the mode by a save, edit and load round trip, so the entity keeps all other state as it
     * was saved.
     */
    private static void attackMode(Entity wisp) {
        CompoundTag tag = save(wisp);
        tag.putString("BehaviorMode", "ATTACK");
        tag.putInt("BehaviorTicksRemaining", 100);
        wisp.load(tag);
    }
}
