// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        poses.push(last().copy());
    }

    public void popPose() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(double x, double y, double z) {
        last().pose.translate((float) x, (float) y, (float) z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose.rotate(rotation);
        last().normal.rotate(rotation);
    }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // An equal negative scale leaves the normal matrix unchanged in this stub, while Minecraft
        // flips its signs.
        if (x != y || y != z) {
            last().normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Pose copy() {
            return new Pose(new Matrix4f(pose), new Matrix3f(normal));
        }
    }
}
