// Stand-in for Minecraft's CreativeModeTabs: the tab keys and their tabs.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey("creative_mode_tab");
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();

    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = create("building_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = create("functional_blocks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = create("ingredients");

    private CreativeModeTabs() {
    }

    /**
     * Each key gets a bare, unregistered tab here, unlike Minecraft, whose tabs carry a title,
     * icon and item generator.
     */
    private static ResourceKey<CreativeModeTab> create(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(name));
        TABS.put(key, new CreativeModeTab());
        return key;
    }

    public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> tabs() {
        return TABS;
    }
}
