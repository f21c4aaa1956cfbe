/*
 * Mod entry point that the loader builds once, handing over a loading context whose mod bus group
 * goes to each registrar. The constructor registers the config first, then blocks, block entities,
 * items, potions and entity types. It then hooks two listeners onto the static event buses: one
 * supplies attribute maps for the eight wisp entity types, the other adds mod items to two vanilla
 * creative tabs. Brewing recipes and the spawn and fall-protection handlers then register
 * themselves through static calls. Both listeners call get() on registry objects, so they depend
 * on the registrations made earlier in this constructor.
 */
package com.valvoza.thunderwispmod;

import com.mojang.logging.LogUtils;
import com.valvoza.thunderwispmod.config.ThunderWispConfig;
import com.valvoza.thunderwispmod.entity.BlackWispEntity;
import com.valvoza.thunderwispmod.entity.BlueWispEntity;
import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.entity.OrangeWispEntity;
import com.valvoza.thunderwispmod.entity.PinkWispEntity;
import com.valvoza.thunderwispmod.entity.PurpleWispEntity;
import com.valvoza.thunderwispmod.entity.RedWispEntity;
import com.valvoza.thunderwispmod.entity.WhiteWispEntity;
import com.valvoza.thunderwispmod.entity.YellowWispEntity;
import com.valvoza.thunderwispmod.recipes.WispBrewingRecipes;
import com.valvoza.thunderwispmod.registry.ModBlockEntities;
import com.valvoza.thunderwispmod.registry.ModBlocks;
import com.valvoza.thunderwispmod.registry.ModItems;
import com.valvoza.thunderwispmod.registry.ModPotions;
import com.valvoza.thunderwispmod.spawn.WispFallProtectionEventHandler;
import com.valvoza.thunderwispmod.spawn.WispSpawnEventHandler;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * The annotation value must match the mod id declared in the mod metadata, or the loader will not
 * construct this class.
 */
@Mod(ThunderWispCore.MOD_ID)
public final class ThunderWispCore {
    /**
     * Shared namespace constant; ThunderWispClientEvents reuses it as its modid, so the client
     * subscriber binds to this same mod.
     */
    public static final String MOD_ID = "thunderwispmod";
    private static final Logger LOGGER = LogUtils.getLogger();

    public ThunderWispCore(FMLJavaModLoadingContext context) {
        BusGroup modBusGroup = context.getModBusGroup();

        ThunderWispConfig.register(context);
        ModBlocks.register(modBusGroup);
        ModBlockEntities.register(modBusGroup);
        ModItems.register(modBusGroup);
        ModPotions.register(modBusGroup);
        ModEntities.register(modBusGroup);

        // Only the listeners are attached here; the handlers run later, when the loader posts
        // these events.
        EntityAttributeCreationEvent.BUS.addListener(this::registerEntityAttributes);
        BuildCreativeModeTabContentsEvent.BUS.addListener(this::addCreativeTabContents);

        WispBrewingRecipes.register();
        WispSpawnEventHandler.register();
        WispFallProtectionEventHandler.register();

        LOGGER.info("[ThunderWispMod] ThunderWispMod - AntiSkyBase - loaded.");
    }

    /**
     * Pairs each wisp entity type with the attribute map built by its own class's
     * createAttributes(). A living entity type left out of this event has no attributes, so a new
     * wisp type needs a line here as well as a renderer in ThunderWispClientEvents.
     */
    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.WHITE_WISP.get(), WhiteWispEntity.createAttributes().build());
        event.put(ModEntities.BLUE_WISP.get(), BlueWispEntity.createAttributes().build());
        event.put(ModEntities.YELLOW_WISP.get(), YellowWispEntity.createAttributes().build());
        event.put(ModEntities.RED_WISP.get(), RedWispEntity.createAttributes().build());
        event.put(ModEntities.PINK_WISP.get(), PinkWispEntity.createAttributes().build());
        event.put(ModEntities.ORANGE_WISP.get(), OrangeWispEntity.createAttributes().build());
        event.put(ModEntities.PURPLE_WISP.get(), PurpleWispEntity.createAttributes().build());
        event.put(ModEntities.BLACK_WISP.get(), BlackWispEntity.createAttributes().build());
    }

    /**
     * Called once per creative tab being built. The two checks are independent, so items go only
     * into the functional-blocks and ingredients tabs, and every other tab is left unchanged.
     * Items appear in the order of the accept calls.
     */
    private void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.ANTI_WISP_BLOCK.get());
            event.accept(ModItems.ANTI_WISP_ADVANCED_BLOCK.get());
            event.accept(ModItems.ANTI_WISP_BLOCK_REPAIR_KIT.get());
        }

        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ModItems.WISP_DUST.get());
            event.accept(ModItems.WISP_SOUL.get());
            event.accept(ModItems.WISP_FRAGMENT.get());
            event.accept(ModItems.WISP_INFUSION.get());
            event.accept(ModItems.WISP_STABILIZER.get());
        }
    }
}
