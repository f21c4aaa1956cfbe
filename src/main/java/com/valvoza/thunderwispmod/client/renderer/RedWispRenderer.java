/*
 * Gives red wisps a fixed deep red tint (190, 35, 25) by overriding the three color-channel hooks
 * that AbstractWispRenderer uses when drawing.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.RedWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class RedWispRenderer extends AbstractWispRenderer<RedWispEntity> {
    public RedWispRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    protected int red() {
        return 190;
    }

    @Override
    protected int green() {
        return 35;
    }

    @Override
    protected int blue() {
        return 25;
    }
}
