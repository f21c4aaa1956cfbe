// Stand-in for Minecraft's GoalSelector: starts, ticks and stops its goals in priority order.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    /**
     * Every usable goal runs at once here, unlike Minecraft, where goals sharing a control flag
     * exclude one another by priority.
     */
    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (!wrapped.running && wrapped.goal.canUse()) {
                wrapped.running = true;
                wrapped.goal.start();
            } else if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.running = false;
                wrapped.goal.stop();
            }
            if (wrapped.running) {
                wrapped.goal.tick();
            }
        }
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
