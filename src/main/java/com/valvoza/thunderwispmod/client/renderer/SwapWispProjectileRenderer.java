/*
 * Gives swap wisp projectiles a light violet tint (210, 120, 255) by overriding the three
 * color-channel hooks of AbstractWispProjectileRenderer, which does the actual drawing.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.SwapWispProjectileEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class SwapWispProjectileRenderer extends AbstractWispProjectileRenderer<SwapWispProjectileEntity> {
    public SwapWispProjectileRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    protected int red() {
        return 210;
    }

    @Override
    protected int green() {
        return 120;
    }

    @Override
    protected int blue() {
        return 255;
    }
}
