// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    /**
     * The context is ignored in this stub, while Minecraft's constructor keeps its render
     * dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTicks) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.boundingBoxHeight = entity.getBbHeight();
        state.ageInTicks = entity.tickCount + partialTicks;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
