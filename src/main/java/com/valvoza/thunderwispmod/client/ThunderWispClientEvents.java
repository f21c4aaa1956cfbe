/*
 * Client-only subscriber that binds each mod entity type to its renderer when the
 * renderer-registration event fires. With Dist.CLIENT, the annotation registers the static handler
 * automatically and only on the physical client, so these renderer classes are not loaded on a
 * dedicated server. Each registration passes a renderer constructor as the factory, and the engine
 * calls it with a renderer context to build the instance.
 */
package com.valvoza.thunderwispmod.client;

import com.valvoza.thunderwispmod.ThunderWispCore;
import com.valvoza.thunderwispmod.client.renderer.BlackWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.BlueWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.FireWispProjectileRenderer;
import com.valvoza.thunderwispmod.client.renderer.KnockbackWispProjectileRenderer;
import com.valvoza.thunderwispmod.client.renderer.OrangeWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.PinkWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.PurpleWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.RedWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.SwapWispProjectileRenderer;
import com.valvoza.thunderwispmod.client.renderer.WeakLightningArcRenderer;
import com.valvoza.thunderwispmod.client.renderer.WhiteWispRenderer;
import com.valvoza.thunderwispmod.client.renderer.YellowWispRenderer;
import com.valvoza.thunderwispmod.entity.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ThunderWispCore.MOD_ID, value = Dist.CLIENT)
public final class ThunderWispClientEvents {
    /**
     * Holds only a static handler; the private constructor blocks instantiation.
     */
    private ThunderWispClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The eight wisp types use AbstractWispRenderer subclasses, and the fire and knockback
        // projectiles use AbstractWispProjectileRenderer subclasses. An entity type registered in
        // ModEntities but missing here has no renderer on the client.
        event.registerEntityRenderer(ModEntities.WHITE_WISP.get(), WhiteWispRenderer::new);
        event.registerEntityRenderer(ModEntities.BLUE_WISP.get(), BlueWispRenderer::new);
        event.registerEntityRenderer(ModEntities.YELLOW_WISP.get(), YellowWispRenderer::new);
        event.registerEntityRenderer(ModEntities.RED_WISP.get(), RedWispRenderer::new);
        event.registerEntityRenderer(ModEntities.PINK_WISP.get(), PinkWispRenderer::new);
        event.registerEntityRenderer(ModEntities.ORANGE_WISP.get(), OrangeWispRenderer::new);
        event.registerEntityRenderer(ModEntities.PURPLE_WISP.get(), PurpleWispRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_WISP.get(), BlackWispRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_WISP_PROJECTILE.get(), FireWispProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.KNOCKBACK_WISP_PROJECTILE.get(), KnockbackWispProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.SWAP_WISP_PROJECTILE.get(), SwapWispProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.WEAK_LIGHTNING_ARC.get(), WeakLightningArcRenderer::new);
    }
}
