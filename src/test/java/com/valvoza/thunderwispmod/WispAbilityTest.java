/*
 * Checks each wisp's ability in a live world, one fresh world per attempt. Most abilities need a
 * wisp that is attacking. The helper spawns wisps, ticks once, and keeps the first one whose saved
 * BehaviorMode is ATTACK, discarding the rest. Shot repeats that for ranged wisps until the wanted
 * projectile type is in the world, then times its flight. Other helpers measure an aura's reach,
 * the distance a wisp closes in 40 ticks, and which monsters are present. Saved tags are used to
 * read internal state such as the mode and the black wisp's ability.
 */
package com.valvoza.thunderwispmod;

import static com.valvoza.thunderwispmod.entity.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.valvoza.thunderwispmod.entity.*;
import com.valvoza.thunderwispmod.spawn.WispGroupSpawner;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Enemy;
import org.junit.jupiter.api.Test;

class WispAbilityTest {
    @Test
    void blueRegeneratesEveryoneWithinEightBlocks() {
        assertSame(MobEffects.REGENERATION, aura(BLUE_WISP).getEffect());
    }

    @Test
    void yellowIsThreeTimesFasterAndPoisonsByDifficulty() {
        // Over the same 40 ticks a yellow wisp closes about three times the distance a white one
        // does, within 0.4.
        assertEquals(3.0D, approach(YELLOW_WISP) / approach(WHITE_WISP), 0.4D);
        for (Difficulty difficulty : Difficulty.values()) {
            var w = new TestWorld();
            w.level.setDifficulty(difficulty);
            var p = w.player(0, 64, 0);
            attacking(w, () -> w.spawn(YELLOW_WISP.get(), 0, 64.9, 1));
            assertTrue(p.getDeltaMovement().length() > 0.3D);
            var poison = p.getEffect(MobEffects.POISON);
            // Indexed by difficulty ordinal: peaceful and easy give no poison, normal 140 ticks,
            // hard 300.
            assertEquals(List.of(0, 0, 140, 300).get(difficulty.ordinal()), poison == null ? 0 : poison.getDuration());
        }
    }

    @Test
    void redSummonsProtectedMonstersThenTurnsIntoOne() {
        var w = new TestWorld();
        var p = w.player(0, 64, 0);
        var red = attacking(w, () -> w.spawn(RED_WISP.get(), 0, 66, 3));
        // Red wisps are replaced up to 20 times until one has summoned a monster.
        for (int i = 0; i < 20 && monsters(w).isEmpty(); i++) {
            red.discard();
            red = attacking(w, () -> w.spawn(RED_WISP.get(), 0, 66, 3));
        }
        var monster = monsters(w).get(0);
        // The summoned monster stands at the player's y of 64, within 9 blocks of the red wisp (81
        // squared).
        assertEquals(64, monster.getY());
        assertTrue(monster.distanceToSqr(red) < 81);
        // A 16-block drop that leaves full health shows the monster is protected from falling.
        monster.teleportTo(monster.getX(), 80, monster.getZ());
        w.tick(40);
        assertTrue(monster.onGround());
        assertEquals(monster.getMaxHealth(), monster.getHealth());
        for (int i = 0; i < 20000 && red.isAlive(); i++) {
            // The player is healed every tick so the fight lasts until the red wisp dies.
            p.setHealth(20);
            w.tick(1);
        }
        assertFalse(red.isAlive());
        // Six monsters remain once the red wisp is gone.
        assertEquals(6, monsters(w).size());
    }

    @Test
    void pinkGivesARandomPositiveEffect() {
        Set<MobEffect> effects = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            // Five separate auras give more than one kind of effect, and each one is beneficial.
            effects.add(aura(PINK_WISP).getEffect().value());
        }
        assertTrue(effects.size() > 1 && effects.stream().allMatch(MobEffect::beneficial));
    }

    @Test
    void orangeBurnsTheFirstLivingThingWithinSixteenBlocks() {
        var shot = Shot.of(ORANGE_WISP, 10, FireWispProjectileEntity.class);
        // The zombie at z 5 stands between the player and the wisp at z 10, so it is hit first.
        var zombie = shot.world.spawn(EntityType.ZOMBIE, 0, 64, 5);
        assertTrue(shot.flight() < 8);
        // The projectile takes the zombie from 20 to 16 health, sets it burning for over 70 ticks,
        // and leaves the player unhurt.
        assertEquals(16, zombie.getHealth());
        assertTrue(zombie.getRemainingFireTicks() > 70);
        assertEquals(20, shot.player.getHealth());
        var far = Shot.of(ORANGE_WISP, 20, FireWispProjectileEntity.class);
        // From 20 blocks away the projectile expires after 14 ticks without reaching the player.
        assertEquals(14, far.flight());
    }

    @Test
    void purpleShootsKnockbackOrSwap() {
        var swap = Shot.of(PURPLE_WISP, 10, SwapWispProjectileEntity.class);
        swap.flight();
        assertEquals(19, swap.player.getHealth());
        // After the swap the player is near the wisp's old z of 10 and the wisp is at the player's
        // old spot, and the swap costs the player 1 health.
        assertTrue(swap.player.getZ() > 8);
        assertEquals("(0.0, 64.0, 0.0)", swap.wisp.position().toString());
        var knockback = Shot.of(PURPLE_WISP, 10, KnockbackWispProjectileEntity.class);
        knockback.flight();
        assertEquals(18, knockback.player.getHealth());
        // Knockback costs 2 health and throws the player up and away along -z, away from the wisp
        // at z 10.
        assertEquals("(0.0, 0.45, -2.4)", knockback.player.getDeltaMovement().toString());
    }

    @Test
    void blackGetsOneOfSixAbilitiesKeptOverSaveAndLoad() {
        var w = new TestWorld();
        var p = w.player(0, 170, 0);
        Set<String> abilities = new HashSet<>();
        for (int i = 0; i < 300 && abilities.size() < 6; i++) {
            // Groups at y 170 are spawned up to 300 times to collect all six abilities.
            WispGroupSpawner.spawnGroup(p);
            for (Entity entity : w.level.getAllEntities()) {
                if (entity instanceof BlackWispEntity black) {
                    var copy = BLACK_WISP.get().create(w.level, EntitySpawnReason.MOB_SUMMONED);
                    copy.load(save(black));
                    abilities.add(save(black).getStringOr("BlackWispAbility", ""));
                    // A copy loaded from a black wisp's tag must keep the same saved ability.
                    assertEquals(save(black).getString("BlackWispAbility"), save(copy).getString("BlackWispAbility"));
                }
            }
        }
        assertEquals(6, abilities.size());
    }

    @Test
    void thunderHitsTheNearestPlayerWithinTwelveBlocks() {
        var w = new TestWorld();
        var near = w.player(0, 64, 0);
        var far = w.player(0, 64, -1);
        var thunder = new CompoundTag();
        thunder.putString("BlackWispAbility", "THUNDER");
        Supplier<BlackWispEntity> black = () -> {
            var wisp = w.spawn(BLACK_WISP.get(), 0, 0, 0);
            // The tag holds only the ability; the wisp is placed afterwards, 10 blocks from the
            // near player and 11 from the far one.
            wisp.load(thunder);
            wisp.snapTo(0, 64.6, 10, 0, 0);
            return wisp;
        };
        attacking(w, black).discard();
        // Only the nearer player takes 6 damage, and an arc ends at that player's position raised
        // 0.9.
        assertEquals(List.of(14F, 20F), List.of(near.getHealth(), far.getHealth()));
        assertTrue(w.level.getAllEntities().stream().anyMatch(entity -> entity instanceof WeakLightningArcEntity arc
            && arc.position().add(arc.getEndOffset()).distanceToSqr(near.position().add(0, 0.9, 0)) < 1e-6));
        // Moved to 13 and 14 blocks away, both players are past twelve blocks and take no further
        // damage.
        near.teleportTo(0, 64, -3);
        far.teleportTo(0, 64, -4);
        attacking(w, black);
        assertEquals(List.of(14F, 20F), List.of(near.getHealth(), far.getHealth()));
    }

    @Test
    void arcLivesSixTicksKeepsItsEndAndCannotBeHurt() {
        var w = new TestWorld();
        w.spawn(WHITE_WISP.get(), 0, 80, 0);
        w.tick(1);
        // After one tick the wisp's arc is the level's second entity.
        var arc = (WeakLightningArcEntity) w.level.getAllEntities().get(1);
        var copy = w.spawn(WEAK_LIGHTNING_ARC.get(), 0, 0, 0);
        copy.load(save(arc));
        assertTrue(arc.getEndOffset().length() > 5);
        assertEquals(arc.getEndOffset().toString(), copy.getEndOffset().toString());
        // A 100-point magic hit is refused.
        assertFalse(arc.hurt(w.level.damageSources().magic(), 100));
        // Alive after five more ticks and gone after the sixth.
        w.tick(5);
        assertTrue(arc.isAlive());
        w.tick(1);
        assertFalse(arc.isAlive());
    }

    @Test
    void projectileSparesItsOwnerAndOwnerlessSwapDoesNothing() {
        var shot = Shot.of(ORANGE_WISP, 10, FireWispProjectileEntity.class);
        // The white wisp at z 9 stands in the projectile's path between the shooter and the
        // player.
        var white = shot.world.spawn(WHITE_WISP.get(), 0, 64.6, 9);
        shot.flight();
        assertEquals(20, white.getHealth());
        // The shooting wisp keeps its 40 health and is not set burning.
        assertEquals(40, shot.wisp.getHealth());
        assertEquals(0, shot.wisp.getRemainingFireTicks());
        var swap = Shot.of(PURPLE_WISP, 10, SwapWispProjectileEntity.class);
        // With its owner discarded, the swap projectile lands in under 10 ticks but moves and
        // harms no one.
        swap.wisp.discard();
        assertTrue(swap.flight() < 10);
        assertEquals(20, swap.player.getHealth());
        assertEquals(0, swap.player.getZ());
    }

    private static <T extends AbstractWispEntity> MobEffectInstance aura(Supplier<EntityType<T>> type) {
        var w = new TestWorld();
        var p = w.player(0, 64, 0);
        var near = w.spawn(EntityType.ZOMBIE, 7, 64, 4);
        var far = w.spawn(EntityType.ZOMBIE, 0, 64, 14);
        attacking(w, () -> w.spawn(type.get(), 0, 66, 4));
        // The player must carry exactly one effect, lasting 300 ticks.
        var effect = p.getActiveEffects().iterator().next();
        assertEquals(1, p.getActiveEffects().size());
        assertEquals(300, effect.getDuration());
        // The zombie at (7, 64, 4) is about 7.3 blocks from the wisp at (0, 66, 4) and gets the
        // same effect; the one at z 14 is about 10.2 blocks away and gets none.
        assertEquals(300, near.getEffect(effect.getEffect()).getDuration());
        assertTrue(far.getActiveEffects().isEmpty());
        return effect;
    }

    private static <T extends AbstractWispEntity> double approach(Supplier<EntityType<T>> type) {
        var w = new TestWorld();
        w.player(0, 64, 0);
        var wisp = attacking(w, () -> w.spawn(type.get(), 0, 64.9, 30));
        w.tick(40);
        // The wisp starts 30 blocks away along z, so the result is how far it closed in 40 ticks.
        return 30 - wisp.getZ();
    }

    private static List<Mob> monsters(TestWorld w) {
        return w.level.getAllEntities().stream()
            .filter(entity -> entity instanceof Enemy && !(entity instanceof AbstractWispEntity)).map(Mob.class::cast).toList();
    }

    private static <T extends AbstractWispEntity> T attacking(TestWorld w, Supplier<T> fresh) {
        // A wisp not in ATTACK mode after one tick is discarded and replaced, up to 40 times.
        for (int i = 0; i < 40; i++) {
            var wisp = fresh.get();
            w.tick(1);
            if (save(wisp).getStringOr("BehaviorMode", "").equals("ATTACK")) {
                return wisp;
            }
            wisp.discard();
        }
        throw new AssertionError("no ATTACK");
    }

    private static CompoundTag save(Entity entity) {
        var tag = new CompoundTag();
        entity.saveWithoutId(tag);
        return tag;
    }

    private record Shot(TestWorld world, ServerPlayer player, AbstractWispEntity wisp, Entity projectile) {
        static <T extends AbstractWispEntity> Shot of(Supplier<EntityType<T>> type, double distance, Class<?> kind) {
            // Each try uses a fresh world; a wisp that fired another projectile kind, or none, is
            // passed over.
            for (int i = 0; i < 20; i++) {
                var w = new TestWorld();
                var p = w.player(0, 64, 0);
                var wisp = attacking(w, () -> w.spawn(type.get(), 0, 64.6, distance));
                var shot = w.level.getAllEntities().stream().filter(kind::isInstance).findFirst().orElse(null);
                if (shot != null) {
                    return new Shot(w, p, wisp, shot);
                }
            }
            throw new AssertionError(kind + " never shot");
        }

        /**
         * Counts ticks until the projectile is gone, stopping at 30 if it is still alive.
         */
        int flight() {
            int ticks = 0;
            for (; projectile.isAlive() && ticks < 30; ticks++) {
                world.tick(1);
            }
            return ticks;
        }
    }
}
