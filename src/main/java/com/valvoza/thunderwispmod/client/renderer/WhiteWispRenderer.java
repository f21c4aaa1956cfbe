/*
 * Renders white wisp entities through AbstractWispRenderer, passing the context straight to the
 * parent and overriding only the red, green and blue values.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.WhiteWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class WhiteWispRenderer extends AbstractWispRenderer<WhiteWispEntity> {
    public WhiteWispRenderer(EntityRendererProvider.Context context) { super(context); }

    /**
     * The three channels span only 205 to 215, so red, green and blue stay nearly equal.
     */
    @Override
    protected int red() {
        return 205;
    }

    @Override
    protected int green() {
        return 210;
    }

    @Override
    protected int blue() {
        return 215;
    }
}
