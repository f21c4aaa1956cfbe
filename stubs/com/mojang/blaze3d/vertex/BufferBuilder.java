// Stand-in for Minecraft's BufferBuilder.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();

    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
        vertices.add(new Vertex(p.x, p.y, p.z, 255, 255, 255, 255));
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        Vertex v = vertices.get(vertices.size() - 1);
        vertices.set(vertices.size() - 1, new Vertex(v.x(), v.y(), v.z(), red, green, blue, alpha));
        return this;
    }

    /**
     * UV, overlay, light and normal are dropped in this stub, while Minecraft writes each into the
     * current vertex.
     */
    @Override
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        return this;
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }

    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha) {
    }
}
