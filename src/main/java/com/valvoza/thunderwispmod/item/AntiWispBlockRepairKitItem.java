/*
 * Makes a consumable item that, used on an Anti-Wisp Block, restores its durability through
 * repairToFull, uses up one item and tells the player the new durability.
 */
package com.valvoza.thunderwispmod.item;

import com.valvoza.thunderwispmod.block.entity.AntiWispBlockEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class AntiWispBlockRepairKitItem extends Item {
    public AntiWispBlockRepairKitItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Neither a different block nor a false result from repairToFull uses up the kit; both
        // give PASS.
        if (!(level.getBlockEntity(context.getClickedPos()) instanceof AntiWispBlockEntity blockEntity)
                || !blockEntity.repairToFull()) {
            return InteractionResult.PASS;
        }

        Player player = context.getPlayer();
        // The player may be null when no player did the use, and the message is sent from the
        // server side only.
        if (!level.isClientSide() && player != null) {
            player.sendSystemMessage(Component.literal(
                "Anti-Wisp Block repaired, durability: " + blockEntity.getDurability() + "/" + AntiWispBlockEntity.MAX_DURABILITY
            ));
        }

        context.getItemInHand().shrink(1);
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
