// Stand-in for Minecraft's Player: game mode checks, hand, sleep and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private boolean sleeping;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public abstract void sendSystemMessage(Component message);

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !isCreative() && !isSpectator() && super.hurtServer(level, source, amount);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The hand is ignored, so the off hand gives the main hand item too, unlike Minecraft.
        return mainHandItem;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.mainHandItem = stack;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void startSleeping() {
        sleeping = true;
    }

    public void stopSleeping() {
        sleeping = false;
    }
}
