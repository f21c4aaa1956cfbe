/*
 * Draws a projectile as a flat, tinted, full-bright billboard that always faces the camera, with
 * no shadow. extractRenderState copies the subclass colour and scale hooks into a render state
 * once per frame. submit then reads only that state: it centres the pose on the bounding box,
 * turns it toward the camera, scales it and queues custom geometry. That geometry is a tinted
 * outer quad followed by a smaller pale core quad.
 */
package com.valvoza.thunderwispmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valvoza.thunderwispmod.entity.AbstractWispProjectileEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public abstract class AbstractWispProjectileRenderer<T extends AbstractWispProjectileEntity>
        extends EntityRenderer<T, AbstractWispProjectileRenderer.WispProjectileRenderState> {
    /**
     * One vanilla texture serves every projectile; colour comes from the vertex tint, so
     * subclasses change colour without a texture of their own.
     */
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/item/snowball.png");
    /**
     * Packed light with block and sky light both at 15, so the quads ignore world lighting and
     * stay bright in the dark.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    protected AbstractWispProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    /**
     * The hooks default to an orange tint at alpha 210 and a scale of 0.45; subclasses override
     * only the values that differ.
     */
    protected int red() {
        return 255;
    }

    protected int green() {
        return 180;
    }

    protected int blue() {
        return 80;
    }

    protected int alpha() {
        return 210;
    }

    protected float scale() {
        return 0.45F;
    }

    @Override
    public void submit(
            WispProjectileRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        poseStack.pushPose();
        // Moves the origin from the entity's feet to mid-height of its bounding box; rotating by
        // the camera orientation then turns the quads toward the viewer from any angle.
        poseStack.translate(0.0D, state.boundingBoxHeight * 0.5D, 0.0D);
        poseStack.mulPose(camera.orientation);
        // Uniform scale from the state: with the default 0.45, the unit outer quad spans 0.45
        // blocks and the 0.45 inner quad spans 0.45 × 0.45 ≈ 0.2 blocks.
        poseStack.scale(state.scale, state.scale, state.scale);

        submitNodeCollector.submitCustomGeometry(
                poseStack,
                RenderTypes.entityTranslucent(TEXTURE),
                (pose, buffer) -> {
                    // The outer quad carries the subclass tint; the second quad, in a fixed pale
                    // yellow at alpha 120, is drawn after it as a brighter core.
                    drawQuad(buffer, pose, state.red, state.green, state.blue, state.alpha, 1.0F);
                    drawQuad(buffer, pose, 255, 245, 210, 120, 0.45F);
                }
        );

        // The pose is popped before the base submit, so whatever the parent adds is neither
        // billboarded nor scaled.
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    @Override
    public WispProjectileRenderState createRenderState() {
        return new WispProjectileRenderState();
    }

    @Override
    public void extractRenderState(T entity, WispProjectileRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.red = red();
        state.green = green();
        state.blue = blue();
        state.alpha = alpha();
        state.scale = scale();
    }

    /**
     * Emits one square of side size, centred on the origin, with corners counter-clockwise from
     * bottom-left and UVs covering the whole texture.
     */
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
        // Sets colour, UV, overlay, light and normal on each vertex, which together are the
        // elements the translucent entity format carries.
        vertexConsumer
                .addVertex(pose, x, y, 0.0F)
                .setColor(red, green, blue, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Per-frame snapshot filled by extractRenderState; its fields are private but readable by the
     * enclosing renderer.
     */
    protected static class WispProjectileRenderState extends EntityRenderState {
        private int red;
        private int green;
        private int blue;
        private int alpha;
        private float scale;
    }
}
