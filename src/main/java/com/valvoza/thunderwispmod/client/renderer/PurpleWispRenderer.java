/*
 * Gives purple wisps a fixed purple tint (145, 85, 210) by overriding the three color-channel
 * hooks that AbstractWispRenderer uses when drawing.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.PurpleWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class PurpleWispRenderer extends AbstractWispRenderer<PurpleWispEntity> {
    public PurpleWispRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    protected int red() {
        return 145;
    }

    @Override
    protected int green() {
        return 85;
    }

    @Override
    protected int blue() {
        return 210;
    }
}
