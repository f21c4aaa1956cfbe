/*
 * Renderer for FireWispProjectileEntity with a deeper orange tint than the default and a slightly
 * smaller scale, keeping alpha 210 and the pale core quad.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.FireWispProjectileEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class FireWispProjectileRenderer extends AbstractWispProjectileRenderer<FireWispProjectileEntity> {
    public FireWispProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int red() {
        return 255;
    }

    @Override
    protected int green() {
        return 135;
    }

    @Override
    protected int blue() {
        return 45;
    }

    @Override
    protected float scale() {
        // At 0.42, the outer quad spans 0.42 blocks instead of the default 0.45.
        return 0.42F;
    }
}
