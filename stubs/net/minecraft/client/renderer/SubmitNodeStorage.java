// Stand-in for Minecraft's SubmitNodeStorage.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        BufferBuilder buffer = new BufferBuilder();
        renderer.render(poseStack.last().copy(), buffer);
        submissions.add(new Submission(renderType, buffer));
    }

    public List<Submission> submissions() {
        return Collections.unmodifiableList(submissions);
    }

    public record Submission(RenderType renderType, BufferBuilder buffer) {
    }
}
