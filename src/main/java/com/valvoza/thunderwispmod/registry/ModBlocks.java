/*
 * Declares the mod's two anti-wisp blocks in a deferred block register, both built from the
 * lightning rod's properties; register hooks the register onto the mod bus so the suppliers run at
 * registration time.
 */
package com.valvoza.thunderwispmod.registry;

import com.valvoza.thunderwispmod.block.AntiWispAdvancedBlock;
import com.valvoza.thunderwispmod.block.AntiWispBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "thunderwispmod");

    public static final RegistryObject<Block> ANTI_WISP_BLOCK = BLOCKS.register(
        "anti_wisp_block",
        () -> new AntiWispBlock(
            BlockBehaviour.Properties.ofFullCopy(Blocks.LIGHTNING_ROD.weathering().unaffected())
                .setId(BLOCKS.key("anti_wisp_block"))
                .strength(3.0F, 6.0F)
                .requiresCorrectToolForDrops()
        )
    );

    public static final RegistryObject<Block> ANTI_WISP_ADVANCED_BLOCK = BLOCKS.register(
        "anti_wisp_advanced_block",
        () -> new AntiWispAdvancedBlock(
            BlockBehaviour.Properties.ofFullCopy(Blocks.LIGHTNING_ROD.weathering().unaffected())
                .setId(BLOCKS.key("anti_wisp_advanced_block"))
                .strength(4.0F, 8.0F)
                .requiresCorrectToolForDrops()
        )
    );

    private ModBlocks() {
    }

    public static void register(BusGroup modBusGroup) {
        BLOCKS.register(modBusGroup);
    }
}
