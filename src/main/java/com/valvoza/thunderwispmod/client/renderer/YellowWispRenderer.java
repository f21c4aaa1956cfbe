/*
 * Renders yellow wisp entities through AbstractWispRenderer, supplying only its own red, green and
 * blue values.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.YellowWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class YellowWispRenderer extends AbstractWispRenderer<YellowWispEntity> {
    public YellowWispRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    protected int red() {
        return 205;
    }

    /**
     * Red matches WhiteWispRenderer at 205; the lower green (160) and blue (35) are all that set
     * this renderer apart.
     */
    @Override
    protected int green() {
        return 160;
    }

    @Override
    protected int blue() {
        return 35;
    }
}
