// Stand-in for Minecraft's BlockState: one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    /**
     * Cave and void air don't count here, unlike Minecraft.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.properties.hasCollision() ? Shapes.block() : Shapes.empty();
    }

    /**
     * Every face of a collidable block counts as sturdy, unlike Minecraft's per-face support
     * check.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return !getCollisionShape(level, pos).isEmpty();
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
}
