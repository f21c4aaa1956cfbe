/*
 * Renderer for BlackWispEntity: a near-black body at alpha 205, more opaque than the default 185,
 * with a violet pulse instead of the default pale grey; both scales stay at the defaults.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.BlackWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class BlackWispRenderer extends AbstractWispRenderer<BlackWispEntity> {
    public BlackWispRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int red() {
        return 35;
    }

    @Override
    protected int green() {
        return 30;
    }

    @Override
    protected int blue() {
        return 45;
    }

    /**
     * Fixed for every black wisp; the entity argument is not read.
     */
    @Override
    protected int alpha(BlackWispEntity entity) {
        return 205;
    }

    @Override
    protected int pulseRed() {
        return 160;
    }

    @Override
    protected int pulseGreen() {
        return 120;
    }

    @Override
    protected int pulseBlue() {
        return 220;
    }
}
