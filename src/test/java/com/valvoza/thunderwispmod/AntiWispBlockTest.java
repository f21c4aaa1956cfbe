/*
 * Checks the anti-wisp blocks through a live world. Each block guards the whole 16-block section
 * that holds it. A wisp spawned inside that section is removed, and the plain block loses some
 * durability each time it does this. The helpers place a block, spawn a white wisp and compare
 * wisp counts before and after. They also read the last chat line a player received after using a
 * block. The tests cover the field message, wear, saving and loading, breaking with no drop, the
 * repair kit, and section bounds at negative coordinates and at the world's limits.
 */
package com.valvoza.thunderwispmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvoza.thunderwispmod.block.entity.AntiWispBlockEntity;
import com.valvoza.thunderwispmod.entity.AbstractWispEntity;
import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.registry.ModBlocks;
import com.valvoza.thunderwispmod.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class AntiWispBlockTest {
    /**
     * Six inclusive section bounds in x, y, z order, then the durability text: "n/20" for a plain
     * block, "permanent" for an advanced one.
     */
    private static final String FIELD = "AntiWispField Range (x: from %d to %d, y: from %d to %d, z: from %d to %d), durability: %s";

    @Test
    void antiWispBlockTellsItsFieldWearsPerSuppressionKeepsItsDurabilityAndBreaksWithoutDrop() {
        TestWorld world = new TestWorld();
        // 70 >> 4 is 4, so the field's y range is 64 to 79; x and z 5 give 0 to 15.
        BlockPos pos = new BlockPos(5, 70, 5);
        AntiWispBlockEntity entity = (AntiWispBlockEntity) place(world, ModBlocks.ANTI_WISP_BLOCK.get(), pos);
        ServerPlayer player = world.player(5, 71, 8);
        assertEquals(20, entity.getDurability());
        // An empty-handed use does not break or wear the block; it reports the field as a chat
        // line.
        assertEquals(InteractionResult.SUCCESS_SERVER, player.useItemOn(pos));
        assertEquals(String.format(FIELD, 0, 15, 64, 79, 0, 15, "20/20"), lastMessage(player));

        // (10, 75, 10) is inside the 0–15, 64–79, 0–15 section, so one suppression costs 1 to 3
        // durability.
        assertTrue(suppressed(world, 10, 75, 10));
        int durability = entity.getDurability();
        assertTrue(durability >= 17 && durability <= 19, "durability " + durability);
        player.useItemOn(pos);
        assertTrue(lastMessage(player).endsWith("durability: " + durability + "/20"), lastMessage(player));
        CompoundTag tag = new CompoundTag();
        entity.saveWithoutMetadata(tag);
        // The copy goes into a second block in a different section, so the saved tag alone carries
        // the worn durability.
        AntiWispBlockEntity loaded = (AntiWispBlockEntity) place(world, ModBlocks.ANTI_WISP_BLOCK.get(), new BlockPos(40, 70, 40));
        loaded.loadWithComponents(tag);
        assertEquals(durability, loaded.getDurability());

        // Every pass wears at least 1, so the loop ends; durability reaching 0 removes the block.
        while (durability > 0) {
            assertTrue(suppressed(world, 10, 75, 10));
            int worn = durability - entity.getDurability();
            assertTrue(worn >= 1 && worn <= 3, "worn " + worn);
            durability = entity.getDurability();
        }
        assertTrue(world.level.getBlockState(pos).isAir());
        assertNull(world.level.getBlockEntity(pos));
        // A worn-out block vanishes without dropping an item.
        assertEquals(0, world.count(ItemEntity.class));
        assertFalse(suppressed(world, 10, 75, 10));
    }

    @Test
    void advancedBlockTellsItsFieldAndSuppressesWithoutWearing() {
        TestWorld world = new TestWorld();
        BlockPos pos = new BlockPos(20, 100, 20);
        place(world, ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get(), pos);
        ServerPlayer player = world.player(20, 101, 22);
        assertEquals(InteractionResult.SUCCESS_SERVER, player.useItemOn(pos));
        // 100 >> 4 is 6, so y runs 96 to 111; x and z 20 give 16 to 31.
        assertEquals("Advanced " + String.format(FIELD, 16, 31, 96, 111, 16, 31, "permanent"), lastMessage(player));
        // Twenty-five suppressions is more than the plain block's 20 durability, even at the least
        // wear of 1 each.
        for (int spawn = 0; spawn < 25; spawn++) {
            assertTrue(suppressed(world, 25, 105, 25));
        }
        assertTrue(world.level.getBlockState(pos).is(ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get()));
    }

    @Test
    void repairKitRestoresAWornBlockAndIsUsedUpButIsKeptOnAnyOtherBlock() {
        TestWorld world = new TestWorld();
        BlockPos worn = new BlockPos(5, 70, 5);
        AntiWispBlockEntity entity = (AntiWispBlockEntity) place(world, ModBlocks.ANTI_WISP_BLOCK.get(), worn);
        // One suppression is enough to leave the block below full durability for the kit to
        // repair.
        assertTrue(suppressed(world, 5, 72, 5));
        assertTrue(entity.getDurability() < 20);
        ServerPlayer player = world.player(5, 71, 8);
        ItemStack kits = new ItemStack(ModItems.ANTI_WISP_BLOCK_REPAIR_KIT.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, kits);

        // The kit fills the block back to 20 and uses up exactly one of the two kits.
        assertEquals(InteractionResult.SUCCESS_SERVER, player.useItemOn(worn));
        assertEquals(20, entity.getDurability());
        assertEquals("Anti-Wisp Block repaired, durability: 20/20", lastMessage(player));
        assertEquals(1, kits.getCount());

        BlockPos advanced = new BlockPos(40, 70, 40);
        place(world, ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get(), advanced);
        // Neither the now-full block nor another position takes the kit: the use passes.
        for (BlockPos other : new BlockPos[] {worn, new BlockPos(5, 63, 5)}) {
            assertEquals(InteractionResult.PASS, player.useItemOn(other));
        }
        // On an advanced block the kit is not spent; the use shows the field message instead.
        player.useItemOn(advanced);
        assertEquals(1, kits.getCount());
        assertTrue(lastMessage(player).endsWith("durability: permanent"));
    }

    @Test
    void fieldIsTheWholeSectionHoldingTheBlockAndNoMore() {
        TestWorld world = new TestWorld();
        // Section bounds come from floor division: -1 >> 4 is -1, giving -16 to -1; -17 >> 4 is
        // -2, giving -32 to -17; -16 >> 4 is -1.
        BlockPos pos = new BlockPos(-1, -17, -16);
        place(world, ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get(), pos);
        ServerPlayer player = world.player(-1, -16, -14);
        player.useItemOn(pos);
        assertEquals("Advanced " + String.format(FIELD, -16, -1, -32, -17, -16, -1, "permanent"), lastMessage(player));
        // Both lower corners are inside, and fractional points near the upper edges floor into the
        // section; -0.01 floors to -1 and -16.01 floors to -17.
        assertTrue(suppressed(world, -16, -32, -1));
        assertTrue(suppressed(world, -0.01, -16.01, -15.99));
        // Each of these points falls just past one face of the section: x -16.01 floors to -17, y
        // -16 starts the section above, and z 0 starts the next section.
        assertFalse(suppressed(world, -16.01, -20, -8));
        assertFalse(suppressed(world, -8, -16, -8));
        assertFalse(suppressed(world, -8, -20, 0));

        // Blocks at the lowest and highest y, -64 and 319, guard the sections -64 to -49 and 304
        // to 319.
        place(world, ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get(), new BlockPos(100, -64, 100));
        place(world, ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get(), new BlockPos(100, 319, 100));
        assertTrue(suppressed(world, 110, -49, 110));
        assertTrue(suppressed(world, 110, 304, 110));
    }

    private static Object place(TestWorld world, Block block, BlockPos pos) {
        world.level.setBlockAndUpdate(pos, block.defaultBlockState());
        return world.level.getBlockEntity(pos);
    }

    private static boolean suppressed(TestWorld world, double x, double y, double z) {
        // Any wisp type counts, so a wisp added by the spawn shows up as one more.
        long before = world.count(AbstractWispEntity.class);
        world.spawn(ModEntities.WHITE_WISP.get(), x, y, z);
        return world.count(AbstractWispEntity.class) == before;
    }

    private static String lastMessage(ServerPlayer player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }
}
