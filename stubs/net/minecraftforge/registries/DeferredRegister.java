// Stand-in for Forge's DeferredRegister: creates its entries when the loader fills their registry.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modId;
    private final List<RegistryObject<T>> entries = new ArrayList<>();
    private final List<Supplier<? extends T>> suppliers = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modId) {
        this.registryKey = registryKey;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> registryKey, String modId) {
        return new DeferredRegister<>(registryKey, modId);
    }

    /**
     * A repeated name is accepted here and both entries get created; Forge rejects duplicate
     * names.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>(key(name));
        entries.add((RegistryObject<T>) entry);
        suppliers.add(supplier);
        return entry;
    }

    /**
     * Calling this twice adds fill twice here; Forge allows only one bus.
     */
    public void register(BusGroup modBusGroup) {
        modBusGroup.addRegisterListener(registryKey, this::fill);
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(modId, name));
    }

    public List<RegistryObject<T>> getEntries() {
        return List.copyOf(entries);
    }

    private void fill() {
        for (int index = 0; index < entries.size(); index++) {
            T value = suppliers.get(index).get();
            entries.get(index).bind(value);
            BuiltInRegistries.register(registryKey, entries.get(index).getKey().location(), value);
        }
    }
}
