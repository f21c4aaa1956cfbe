/*
 * Renderer for KnockbackWispProjectileEntity that replaces the default orange tint with purple,
 * keeping the 0.45 scale, alpha 210 and the pale core quad.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.valvoza.thunderwispmod.entity.KnockbackWispProjectileEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class KnockbackWispProjectileRenderer extends AbstractWispProjectileRenderer<KnockbackWispProjectileEntity> {
    public KnockbackWispProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int red() {
        return 155;
    }

    @Override
    protected int green() {
        return 95;
    }

    @Override
    protected int blue() {
        return 235;
    }
}
