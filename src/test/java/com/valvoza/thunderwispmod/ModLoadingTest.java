/*
 * Loads the mod from default settings and checks every part of its registration in one pass:
 * blocks, items, the block entity type, entity types, potions, attribute suppliers, creative tab
 * contents, brewing recipes and renderer providers. It then reads back the config file that
 * loading wrote and checks two of its default values.
 */
package com.valvoza.thunderwispmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.registry.ModItems;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void loadingTheModRegistersEverythingAndWritesItsConfig() throws Exception {
        // Deleting the config first means the defaults are loaded and written out again.
        TestWorld.config(null);
        new TestWorld();

        assertEquals(2, BuiltInRegistries.entries(Registries.BLOCK).size());
        assertEquals(8, BuiltInRegistries.entries(Registries.ITEM).size());
        assertEquals(1, BuiltInRegistries.entries(Registries.BLOCK_ENTITY_TYPE).size());
        assertEquals(12, BuiltInRegistries.entries(Registries.ENTITY_TYPE).size());
        assertEquals(2, BuiltInRegistries.entries(Registries.POTION).size());
        // Eight of the twelve entity types have default attributes.
        assertEquals(8, ModEntities.ENTITY_TYPES.getEntries().stream().filter(type -> DefaultAttributes.hasSupplier(type.get())).count());
        assertEquals(24.0D, DefaultAttributes.getSupplier(ModEntities.WHITE_WISP.get()).getValue(Attributes.MAX_HEALTH));
        assertEquals(80.0D, DefaultAttributes.getSupplier(ModEntities.BLACK_WISP.get()).getValue(Attributes.MAX_HEALTH));
        assertEquals(List.of(ModItems.ANTI_WISP_BLOCK.get(), ModItems.ANTI_WISP_ADVANCED_BLOCK.get(), ModItems.ANTI_WISP_BLOCK_REPAIR_KIT.get()),
            CreativeModeTabs.tabs().get(CreativeModeTabs.FUNCTIONAL_BLOCKS).getDisplayItems());
        assertEquals(5, CreativeModeTabs.tabs().get(CreativeModeTabs.INGREDIENTS).getDisplayItems().size());
        assertEquals(2, BrewingRecipeRegistry.getRecipes().size());
        assertEquals(12, EntityRenderers.providers().size());
        // The file read here exists only because loading wrote it, since config(null) had deleted
        // it.
        String config = Files.readString(TestWorld.CONFIG);
        assertTrue(config.contains("naturalCheckIntervalTicks = 1200") && config.contains("thunderChance = 0.15"), config);
    }
}
