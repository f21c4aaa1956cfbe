/*
 * Wraps a WispBehaviorController as an AI goal that can always start, so each of the goal's ticks
 * is handed to tickBehavior.
 */
package com.valvoza.thunderwispmod.entity.behavior;

import net.minecraft.world.entity.ai.goal.Goal;

public final class WispBehaviorGoal extends Goal {
    private final WispBehaviorController controller;

    public WispBehaviorGoal(WispBehaviorController controller) {
        this.controller = controller;
    }

    @Override
    public boolean canUse() {
        return true;
    }

    @Override
    public void tick() {
        controller.tickBehavior();
    }
}
