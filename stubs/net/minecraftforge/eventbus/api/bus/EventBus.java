// Stand-in for Forge's EventBus: listeners in order; a listener that returns true cancels the event.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class EventBus<E> {
    private final List<Predicate<E>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Consumer<E> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    public void addListener(Predicate<E> listener) {
        listeners.add(listener);
    }

    /**
     * Any event type can be cancelled here; Forge limits that to cancellable buses.
     */
    public boolean post(E event) {
        for (Predicate<E> listener : listeners) {
            if (listener.test(event)) {
                return true;
            }
        }
        return false;
    }
}
