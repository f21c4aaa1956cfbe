/*
 * Renderer for OrangeWispEntity that changes only the body tint to orange; alpha, scales and the
 * pale grey pulse come from AbstractWispRenderer.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.OrangeWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class OrangeWispRenderer extends AbstractWispRenderer<OrangeWispEntity> {
    public OrangeWispRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int red() {
        return 235;
    }

    @Override
    protected int green() {
        return 125;
    }

    @Override
    protected int blue() {
        return 55;
    }
}
