/*
 * Declares the mod's items in a deferred item register: five plain items, a repair kit with its
 * own item class, and block items that place the two anti-wisp blocks. Each entry passes setId
 * with the same name it is registered under, so the properties carry the item's id before it is
 * built. Register attaches the register to the mod bus.
 */
package com.valvoza.thunderwispmod.registry;

import com.valvoza.thunderwispmod.item.AntiWispBlockRepairKitItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "thunderwispmod");

    /**
     * These are plain Item instances that carry only an id and default properties.
     */
    public static final RegistryObject<Item> WISP_DUST = ITEMS.register(
        "wisp_dust",
        () -> new Item(new Item.Properties().setId(ITEMS.key("wisp_dust")))
    );

    public static final RegistryObject<Item> WISP_SOUL = ITEMS.register(
        "wisp_soul",
        () -> new Item(new Item.Properties().setId(ITEMS.key("wisp_soul")))
    );

    public static final RegistryObject<Item> WISP_FRAGMENT = ITEMS.register(
        "wisp_fragment",
        () -> new Item(new Item.Properties().setId(ITEMS.key("wisp_fragment")))
    );

    public static final RegistryObject<Item> WISP_INFUSION = ITEMS.register(
        "wisp_infusion",
        () -> new Item(new Item.Properties().setId(ITEMS.key("wisp_infusion")))
    );

    public static final RegistryObject<Item> WISP_STABILIZER = ITEMS.register(
        "wisp_stabilizer",
        () -> new Item(new Item.Properties().setId(ITEMS.key("wisp_stabilizer")))
    );

    /**
     * The repair behaviour lives in AntiWispBlockRepairKitItem; this entry only supplies its id.
     */
    public static final RegistryObject<Item> ANTI_WISP_BLOCK_REPAIR_KIT = ITEMS.register(
        "anti_wisp_block_repair_kit",
        () -> new AntiWispBlockRepairKitItem(new Item.Properties().setId(ITEMS.key("anti_wisp_block_repair_kit")))
    );

    public static final RegistryObject<Item> ANTI_WISP_BLOCK = ITEMS.register(
        "anti_wisp_block",
        () -> new BlockItem(ModBlocks.ANTI_WISP_BLOCK.get(), new Item.Properties().setId(ITEMS.key("anti_wisp_block")))
    );

    public static final RegistryObject<Item> ANTI_WISP_ADVANCED_BLOCK = ITEMS.register(
        "anti_wisp_advanced_block",
        () -> new BlockItem(
            ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get(),
            new Item.Properties().setId(ITEMS.key("anti_wisp_advanced_block"))
        )
    );

    private ModItems() {
    }

    public static void register(BusGroup modBusGroup) {
        ITEMS.register(modBusGroup);
    }
}
