// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    @Nullable
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    @Nullable
    public Item getItem() {
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        // Only values set on this stack are returned; Minecraft also falls back to the item's
        // default components.
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public InteractionResult useOn(UseOnContext context) {
        return isEmpty() ? InteractionResult.PASS : item.useOn(context);
    }
}
