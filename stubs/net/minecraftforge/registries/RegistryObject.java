// Stand-in for Forge's RegistryObject: filled when its registry is.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<?> key;
    private T value;

    RegistryObject(ResourceKey<?> key) {
        this.key = key;
    }

    void bind(T value) {
        this.value = value;
    }

    public ResourceKey<?> getKey() {
        return key;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + key.location());
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Gives a direct holder, not the registry-bound reference holder Forge returns.
     */
    public Optional<Holder<T>> getHolder() {
        return isPresent() ? Optional.of(Holder.direct(value)) : Optional.empty();
    }
}
