// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest attackable entity within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    @Nullable
    private T target;

    /**
     * mustSee is ignored, so unseen entities count as targets; Minecraft's goal uses it to require
     * line of sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range), this::isValid).stream()
            .min(Comparator.comparingDouble(mob::distanceToSqr))
            .orElse(null);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.getTarget() != null && isValid(mob.getTarget());
    }

    @Override
    public void start() {
        mob.setTarget(target);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
    }

    private boolean isValid(LivingEntity entity) {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        boolean attackable = !(entity instanceof Player player) || !player.isCreative() && !player.isSpectator();
        return entity != mob && entity.isAlive() && attackable && mob.distanceToSqr(entity) <= range * range;
    }
}
