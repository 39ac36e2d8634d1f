// Stand-in for the game.
package com.mojang.blaze3d.vertex;

/**
 * Only multiplies three floats; the game's PoseStack scales the top pose matrix of a stack.
 */
public class PoseStack {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float scaleZ = 1.0f;

    public void scale(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }
}
