/*
 * Draws a short-lived, jagged light-blue arc from a weak lightning arc entity's position to its
 * end offset. Each frame, extractRenderState copies the end offset and a fading alpha into the
 * render state. submit then queues lightning-type custom geometry that draws the arc twice, with
 * the second pass fainter and its jitter shifted. drawArc splits the line into seven jittered
 * points, and drawSegment emits one quad for each piece.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valvoza.thunderwispmod.entity.WeakLightningArcEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

public final class WeakLightningArcRenderer extends EntityRenderer<WeakLightningArcEntity, WeakLightningArcRenderer.WeakLightningArcRenderState> {
    /**
     * Number of straight pieces per arc; the last point is pinned to the exact end.
     */
    private static final int SEGMENTS = 7;
    /**
     * After this many ticks, life is capped at 1 and alpha stays at 190 - 150 = 40, so the 25
     * floor is never reached.
     */
    private static final int LIFETIME_TICKS = 6;

    public WeakLightningArcRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void submit(WeakLightningArcRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Skips arcs shorter than 0.01 blocks (the square root of 0.0001), since there is nothing
        // visible to draw.
        if (state.end.lengthSqr() < 0.0001D) {
            return;
        }
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.lightning(), (pose, buffer) -> {
            drawArc(buffer, pose, state.end, state.alpha, 0.0F);
            // The second, half-alpha pass uses phase 0.07 to shift the jitter, so two overlapping
            // strands show instead of one.
            drawArc(buffer, pose, state.end, state.alpha / 2, 0.07F);
        });
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    @Override
    public WeakLightningArcRenderState createRenderState() {
        return new WeakLightningArcRenderState();
    }

    @Override
    public void extractRenderState(WeakLightningArcEntity entity, WeakLightningArcRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.end = entity.getEndOffset();
        // Example: at tickCount 3 with partialTicks 0, life is 0.5 and alpha is 190 - 75 = 115.
        float life = Math.min((entity.tickCount + partialTicks) / LIFETIME_TICKS, 1.0F);
        state.alpha = Math.max(25, 190 - (int)(life * 150.0F));
    }

    private static void drawArc(VertexConsumer vertexConsumer, PoseStack.Pose pose, Vec3 end, int alpha, float phase) {
        Vec3 previous = Vec3.ZERO;

        for (int i = 1; i <= SEGMENTS; i++) {
            final double ratio = (double)i / SEGMENTS;
            final Vec3 base = end.scale(ratio);
            // Jitter is scaled by sin(ratio·π), so it is near zero at both ends and largest
            // mid-arc, up to 0.18 blocks per axis.
            final double jitterScale = Math.sin(ratio * Math.PI) * 0.18D;
            final double jitterX = Math.sin((ratio + phase) * 31.0D) * jitterScale;
            final double jitterY = Math.cos((ratio + phase) * 23.0D) * jitterScale;
            final double jitterZ = Math.sin((ratio + phase) * 17.0D) * jitterScale;
            // Pinning the final point keeps the arc ending exactly at the target, whatever the
            // jitter.
            final Vec3 current = i == SEGMENTS ? end : base.add(jitterX, jitterY, jitterZ);
            drawSegment(vertexConsumer, pose, previous, current, alpha);
            previous = current;
        }
    }

    private static void drawSegment(VertexConsumer vertexConsumer, PoseStack.Pose pose, Vec3 from, Vec3 to, int alpha) {
        // Each quad widens the segment only along Y, by 0.035 on each side, giving a ribbon 0.07
        // blocks tall.
        final float width = 0.035F;
        vertex(vertexConsumer, pose, from.x, from.y - width, from.z, alpha);
        vertex(vertexConsumer, pose, to.x, to.y - width, to.z, alpha);
        vertex(vertexConsumer, pose, to.x, to.y + width, to.z, alpha);
        vertex(vertexConsumer, pose, from.x, from.y + width, from.z, alpha);
    }

    private static void vertex(VertexConsumer vertexConsumer, PoseStack.Pose pose, double x, double y, double z, int alpha) {
        vertexConsumer.addVertex(pose, (float)x, (float)y, (float)z).setColor(180, 220, 255, alpha);
    }

    /**
     * Per-frame snapshot filled by extractRenderState: end is the arc's end relative to the entity
     * origin, and alpha is its current opacity.
     */
    protected static class WeakLightningArcRenderState extends EntityRenderState {
        private Vec3 end = Vec3.ZERO;
        private int alpha;
    }
}
