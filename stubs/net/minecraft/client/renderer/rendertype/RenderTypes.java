// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType lightning() {
        return new RenderType("lightning", null);
    }
}
