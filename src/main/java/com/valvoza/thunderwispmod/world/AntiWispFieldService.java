/*
 * Decides whether a position is shielded from wisps by looking for an anti-wisp block of either
 * kind inside the 16x16x16 chunk section that contains it. The search box comes from getFieldRange
 * and is clipped to the level's Y bounds. isProtected only checks for a block.
 * consumeDurabilityIfProtected also works on the server only: it wears down a basic block by a
 * random 1 to 3 points and removes the block once it is depleted, while the advanced block never
 * wears.
 */
package com.valvoza.thunderwispmod.world;

import com.valvoza.thunderwispmod.block.entity.AntiWispBlockEntity;
import com.valvoza.thunderwispmod.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class AntiWispFieldService {
    /**
     * Inclusive bounds of the random wear applied per blocked spawn.
     */
    private static final int MIN_DURABILITY_CONSUME = 1;
    private static final int MAX_DURABILITY_CONSUME = 3;

    private AntiWispFieldService() {
    }

    public static boolean isProtected(Level level, BlockPos targetPos) {
        if (level == null || targetPos == null) {
            return false;
        }
        return findAntiWispProtectionBlockPos(level, targetPos) != null;
    }

    public static boolean consumeDurabilityIfProtected(Level level, BlockPos targetPos) {
        if (level == null || targetPos == null || level.isClientSide()) {
            return false;
        }

        BlockPos protectionBlockPos = findAntiWispProtectionBlockPos(level, targetPos);
        if (protectionBlockPos == null) {
            return false;
        }

        BlockState protectionBlockState = level.getBlockState(protectionBlockPos);
        // The advanced block protects without losing durability.
        if (protectionBlockState.is(ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get())) {
            return true;
        }

        // The found position is read again, and any state other than the two blocks counts as
        // unprotected.
        if (!protectionBlockState.is(ModBlocks.ANTI_WISP_BLOCK.get())) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(protectionBlockPos);
        // If the block entity is missing or of another type, the spawn is still blocked but
        // nothing wears.
        if (blockEntity instanceof AntiWispBlockEntity antiWispBlockEntity) {
            // nextInt(3) returns 0 to 2, so the amount is 1 to 3.
            int amount = MIN_DURABILITY_CONSUME
                    + level.getRandom().nextInt(MAX_DURABILITY_CONSUME - MIN_DURABILITY_CONSUME + 1);

            boolean depleted = antiWispBlockEntity.consumeDurability(amount);
            if (depleted) {
                // Passing false removes the depleted block without dropping items.
                level.destroyBlock(protectionBlockPos, false);
            }
        }

        return true;
    }

    private static BlockPos findAntiWispProtectionBlockPos(Level level, BlockPos targetPos) {
        FieldRange range = getFieldRange(targetPos);
        // Clamping keeps sections at the top or bottom of the world from reading outside the
        // level's height.
        int minY = Math.max(range.minY(), level.getMinY());
        int maxY = Math.min(range.maxY(), level.getMaxY());

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The first block found in x, then y, then z order wins, whichever kind it is, so a basic
        // block can be chosen over an advanced one elsewhere in the section.
        for (int x = range.minX(); x <= range.maxX(); x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = range.minZ(); z <= range.maxZ(); z++) {
                    cursor.set(x, y, z);
                    BlockState state = level.getBlockState(cursor);
                    if (state.is(ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get())) {
                        // The cursor is reused on every step, so an immutable copy is returned.
                        return cursor.immutable();
                    }
                    if (state.is(ModBlocks.ANTI_WISP_BLOCK.get())) {
                        return cursor.immutable();
                    }
                }
            }
        }

        return null;
    }

    /** 指定位置を含むチャンクセクション (16x16x16) の範囲を返します。 */
    public static FieldRange getFieldRange(BlockPos pos) {
        // For pos (-5, 70, 20), the chunk gives x -16..-1 and z 16..31; section 70>>4 = 4 gives y
        // 64..79.
        ChunkPos chunkPos = ChunkPos.containing(pos);

        int minX = chunkPos.getMinBlockX();
        int maxX = chunkPos.getMaxBlockX();

        int sectionY = SectionPos.blockToSectionCoord(pos.getY());
        int minY = SectionPos.sectionToBlockCoord(sectionY);
        int maxY = minY + 15;

        int minZ = chunkPos.getMinBlockZ();
        int maxZ = chunkPos.getMaxBlockZ();

        return new FieldRange(minX, maxX, minY, maxY, minZ, maxZ);
    }

    public record FieldRange(int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
    }
}
