/*
 * Makes a block that carries an AntiWispBlockEntity and, when a player uses it with an empty main
 * hand, sends that player the anti-wisp field range worked out from the block's position along
 * with the block entity's durability. newBlockEntity supplies the block entity that useWithoutItem
 * later looks up at the same position to read the durability.
 */
package com.valvoza.thunderwispmod.block;

import com.valvoza.thunderwispmod.block.entity.AntiWispBlockEntity;
import com.valvoza.thunderwispmod.world.AntiWispFieldService;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class AntiWispBlock extends Block implements EntityBlock {
    public AntiWispBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AntiWispBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit) {
        // Anything held in the main hand gives PASS, so the held item's own use, such as the
        // repair kit's, gets its turn instead of this report.
        if (!player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }

        // The message goes out from the server side only, so the player gets it once, and a
        // missing or different block entity at pos sends nothing.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof AntiWispBlockEntity blockEntity) {
            AntiWispFieldService.FieldRange fieldRange = AntiWispFieldService.getFieldRange(pos);
            player.sendSystemMessage(Component.literal(
                "AntiWispField Range (x: from " + fieldRange.minX()
                    + " to " + fieldRange.maxX()
                    + ", y: from " + fieldRange.minY()
                    + " to " + fieldRange.maxY()
                    + ", z: from " + fieldRange.minZ()
                    + " to " + fieldRange.maxZ()
                    + "), durability: " + blockEntity.getDurability() + "/" + AntiWispBlockEntity.MAX_DURABILITY
            ));
        }

        // Both sides still report success, so an empty-handed use counts as handled even when no
        // message was sent.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
