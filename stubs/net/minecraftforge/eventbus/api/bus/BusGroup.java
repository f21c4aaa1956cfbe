// Stand-in for Forge's BusGroup: the mod's bus, here carrying its registry listeners.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BusGroup {
    private final Map<Object, List<Runnable>> registerListeners = new HashMap<>();

    public void addRegisterListener(Object registryKey, Runnable listener) {
        registerListeners.computeIfAbsent(registryKey, key -> new ArrayList<>()).add(listener);
    }

    public void postRegister(Object registryKey) {
        registerListeners.getOrDefault(registryKey, List.of()).forEach(Runnable::run);
    }
}
