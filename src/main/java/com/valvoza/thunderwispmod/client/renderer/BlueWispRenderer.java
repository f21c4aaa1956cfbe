/*
 * Renderer for BlueWispEntity that changes only the body tint to blue; alpha, scales and the pale
 * grey pulse come from AbstractWispRenderer.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.BlueWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class BlueWispRenderer extends AbstractWispRenderer<BlueWispEntity> {
    public BlueWispRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int red() {
        return 35;
    }

    @Override
    protected int green() {
        return 105;
    }

    @Override
    protected int blue() {
        return 190;
    }
}
