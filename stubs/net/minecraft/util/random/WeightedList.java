// Stand-in for Minecraft's WeightedList.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public final class WeightedList<E> {
    private final List<E> items = new ArrayList<>();
    private final List<Integer> weights = new ArrayList<>();
    private int totalWeight;

    /**
     * Takes any weight; Minecraft's entries throw on a negative weight.
     */
    public WeightedList<E> add(E item, int weight) {
        items.add(item);
        weights.add(weight);
        totalWeight += weight;
        return this;
    }

    public Optional<E> getRandom(RandomSource random) {
        if (totalWeight <= 0) {
            return Optional.empty();
        }
        int roll = random.nextInt(totalWeight);
        for (int index = 0; index < items.size(); index++) {
            roll -= weights.get(index);
            if (roll < 0) {
                return Optional.of(items.get(index));
            }
        }
        return Optional.empty();
    }
}
