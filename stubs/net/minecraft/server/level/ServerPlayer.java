// Stand-in for Minecraft's ServerPlayer: a player on the server, moved by its client, who prints what it is told.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final List<String> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    protected void travel() {
    }

    /**
     * Always true in this stub; Minecraft returns false when the mode is unchanged.
     */
    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[to player] " + message.getString());
    }

    public List<String> getMessages() {
        return messages;
    }

    public InteractionResult useItemOn(BlockPos pos) {
        ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D), Direction.UP, pos);
        // Goes straight to useWithoutItem, skipping the block's useItemOn and the sneak check that
        // Minecraft runs first.
        InteractionResult result = level().getBlockState(pos).useWithoutItem(level(), this, hit);
        if (result != InteractionResult.PASS || stack.isEmpty()) {
            return result;
        }
        return stack.useOn(new UseOnContext(this, InteractionHand.MAIN_HAND, hit));
    }
}
