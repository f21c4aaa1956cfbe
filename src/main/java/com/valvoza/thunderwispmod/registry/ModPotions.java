/*
 * Registers two named potions on a deferred potion register that register attaches to the mod bus.
 */
package com.valvoza.thunderwispmod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModPotions {
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, "thunderwispmod");

    public static final RegistryObject<Potion> WISP_POTION = POTIONS.register(
        "wisp_potion",
        () -> new Potion("wisp_potion")
    );

    public static final RegistryObject<Potion> ADVANCED_WISP_POTION = POTIONS.register(
        "advanced_wisp_potion",
        () -> new Potion("advanced_wisp_potion")
    );

    private ModPotions() {
    }

    public static void register(BusGroup modBusGroup) {
        POTIONS.register(modBusGroup);
    }
}
