// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    private final ResourceKey<Item> id;

    public Item(Item.Properties properties) {
        this.id = Objects.requireNonNull(properties.id, "Item id not set");
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return id.location().toString();
    }

    /**
     * Only the id is held here; Minecraft's properties also set stack size, durability and other
     * components.
     */
    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
