/*
 * Renderer for PinkWispEntity that changes only the body tint to pink; alpha, scales and the pale
 * grey pulse come from AbstractWispRenderer.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.PinkWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class PinkWispRenderer extends AbstractWispRenderer<PinkWispEntity> {
    public PinkWispRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int red() {
        return 230;
    }

    @Override
    protected int green() {
        return 140;
    }

    @Override
    protected int blue() {
        return 190;
    }
}
