/*
 * Cancels fall events on the server for entities that are still inside the fall-protection window
 * stamped on spawned mobs; register must run once to attach the listener.
 */
package com.valvoza.thunderwispmod.spawn;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public final class WispFallProtectionEventHandler {
    private WispFallProtectionEventHandler() {
    }

    public static void register() {
        LivingFallEvent.BUS.addListener(WispFallProtectionEventHandler::onLivingFall);
    }

    /**
     * Returning true cancels the event on this cancellable bus, while false lets the fall proceed
     * normally.
     */
    public static boolean onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) {
            return false;
        }

        if (!WispSpawnedMobFallProtection.isProtected(event.getEntity(), level)) {
            return false;
        }

        return true;
    }
}
