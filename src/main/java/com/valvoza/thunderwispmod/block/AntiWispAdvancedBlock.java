/*
 * Block that, when used without an item, tells the player the bounds AntiWispFieldService computes
 * for this block's position, with the durability given as permanent.
 */
package com.valvoza.thunderwispmod.block;

import com.valvoza.thunderwispmod.world.AntiWispFieldService;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class AntiWispAdvancedBlock extends Block {
    public AntiWispAdvancedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit) {
        // The lookup and chat message run only on the logical server, so the player gets one
        // message rather than one per side.
        if (!level.isClientSide()) {
            AntiWispFieldService.FieldRange fieldRange = AntiWispFieldService.getFieldRange(pos);
            player.sendSystemMessage(Component.literal(
                "Advanced AntiWispField Range (x: from " + fieldRange.minX()
                    + " to " + fieldRange.maxX()
                    + ", y: from " + fieldRange.minY()
                    + " to " + fieldRange.maxY()
                    + ", z: from " + fieldRange.minZ()
                    + " to " + fieldRange.maxZ()
                    + "), durability: permanent"
            ));
        }

        // Both sides return a success result, so the click counts as handled; the server variant
        // is returned where the server did the work.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
