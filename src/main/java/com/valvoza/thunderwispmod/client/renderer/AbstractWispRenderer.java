/*
 * Draws a wisp as a camera-facing, full-bright billboard made of two tinted quads. The outer quad
 * is the body; the inner one pulses in opacity over time. extractRenderState reads the colour
 * hooks, the per-entity alpha and scale hooks, the entity's visual scale and its tick count into a
 * render state. submit then positions, orients and scales the pose from that state and queues both
 * quads. Subclasses supply only colours or sizes; the drawing path is shared.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valvoza.thunderwispmod.entity.AbstractWispEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public abstract class AbstractWispRenderer<T extends AbstractWispEntity>
        extends EntityRenderer<T, AbstractWispRenderer.WispRenderState> {
    /**
     * The vanilla texture serves only as the quad image; each wisp's colour comes from the vertex
     * tint.
     */
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/item/snowball.png");
    private static final int FULL_BRIGHT = 0xF000F0;

    protected AbstractWispRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    protected int red() {
        return 210;
    }

    protected int green() {
        return 210;
    }

    protected int blue() {
        return 210;
    }

    /**
     * Alpha and base scale take the entity, unlike the colour hooks, so a subclass can base them
     * on entity state; the defaults ignore it.
     */
    protected int alpha(T entity) {
        return 185;
    }

    protected float baseScale(T entity) {
        return 1.25F;
    }

    /**
     * The default pulse colour is a paler grey than the default body colour of 210.
     */
    protected int pulseRed() {
        return 235;
    }

    protected int pulseGreen() {
        return 235;
    }

    protected int pulseBlue() {
        return 235;
    }

    /**
     * Size of the pulse quad relative to the body quad, applied inside the already scaled pose.
     */
    protected float pulseLayerScale(T entity) {
        return 0.58F;
    }

    @Override
    public void submit(
            WispRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        poseStack.pushPose();
        // Centres the billboard on the bounding box and turns it toward the camera, as the
        // projectile renderer does.
        poseStack.translate(0.0D, state.boundingBoxHeight * 0.5D, 0.0D);
        poseStack.mulPose(camera.orientation);
        poseStack.scale(state.scale, state.scale, state.scale);

        submitNodeCollector.submitCustomGeometry(
                poseStack,
                RenderTypes.entityTranslucent(TEXTURE),
                (pose, buffer) -> {
                    // The body quad is drawn first, then the pulse quad with its animated alpha on
                    // top.
                    drawQuad(buffer, pose, state.red, state.green, state.blue, state.alpha, 1.0F);
                    drawQuad(
                            buffer,
                            pose,
                            state.pulseRed,
                            state.pulseGreen,
                            state.pulseBlue,
                            state.pulseAlpha,
                            state.pulseScale
                    );
                }
        );

        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    @Override
    public WispRenderState createRenderState() {
        return new WispRenderState();
    }

    @Override
    public void extractRenderState(T entity, WispRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.red = red();
        state.green = green();
        state.blue = blue();
        state.alpha = alpha(entity);
        // Body size is the base scale times the entity's visual scale; the default 1.25 at visual
        // scale 1 gives a 1.25-block body and a pulse quad of 1.25 × 0.58 = 0.725 blocks.
        state.scale = baseScale(entity) * entity.getVisualScale();
        state.pulseRed = pulseRed();
        state.pulseGreen = pulseGreen();
        state.pulseBlue = pulseBlue();
        // Recomputed every frame from tick count plus partial tick, so the pulse changes smoothly
        // between ticks.
        state.pulseAlpha = getPulseAlpha(entity, partialTicks);
        state.pulseScale = pulseLayerScale(entity);
    }

    // Sine wave over ticks mapped to an alpha between 30 and 120.
    private static int getPulseAlpha(AbstractWispEntity entity, float partialTick) {
        // A step of 0.22 radians per tick gives a period of about 28.6 ticks. At tick 0 the sine
        // is 0, so alpha is 30 + 45 = 75; at the crest it is 30 + 90 = 120.
        double wave = Math.sin((entity.tickCount + partialTick) * 0.22D);
        // The mapped value is never negative, so the int cast rounds it down.
        return 30 + (int)((wave * 0.5D + 0.5D) * 90.0D);
    }

    private static void drawQuad(
            VertexConsumer vertexConsumer,
            PoseStack.Pose pose,
            int red,
            int green,
            int blue,
            int alpha,
            float size) {
        float half = size * 0.5F;
        vertex(vertexConsumer, pose, red, green, blue, alpha, -half, -half, 0.0F, 0.0F);
        vertex(vertexConsumer, pose, red, green, blue, alpha, half, -half, 1.0F, 0.0F);
        vertex(vertexConsumer, pose, red, green, blue, alpha, half, half, 1.0F, 1.0F);
        vertex(vertexConsumer, pose, red, green, blue, alpha, -half, half, 0.0F, 1.0F);
    }

    private static void vertex(
            VertexConsumer vertexConsumer,
            PoseStack.Pose pose,
            int red,
            int green,
            int blue,
            int alpha,
            float x,
            float y,
            float u,
            float v) {
        vertexConsumer
                .addVertex(pose, x, y, 0.0F)
                .setColor(red, green, blue, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Snapshot of body and pulse parameters filled by extractRenderState and read only by submit.
     */
    protected static class WispRenderState extends EntityRenderState {
        private int red;
        private int green;
        private int blue;
        private int alpha;
        private float scale;
        private int pulseRed;
        private int pulseGreen;
        private int pulseBlue;
        private int pulseAlpha;
        private float pulseScale;
    }
}
