/*
 * Declares the mod's block entity type register with one type that backs both anti-wisp blocks
 * with AntiWispBlockEntity; register attaches the deferred entries to the mod bus.
 */
package com.valvoza.thunderwispmod.registry;

import com.valvoza.thunderwispmod.block.entity.AntiWispBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "thunderwispmod");

    public static final RegistryObject<BlockEntityType<AntiWispBlockEntity>> ANTI_WISP_BLOCK_ENTITY =
        BLOCK_ENTITIES.register(
            "anti_wisp_block",
            () -> new BlockEntityType<>(
                AntiWispBlockEntity::new,
                Set.of(ModBlocks.ANTI_WISP_BLOCK.get(), ModBlocks.ANTI_WISP_ADVANCED_BLOCK.get())
            )
        );

    private ModBlockEntities() {
    }

    public static void register(BusGroup modBusGroup) {
        BLOCK_ENTITIES.register(modBusGroup);
    }
}
