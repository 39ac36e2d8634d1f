// Stand-in for the game.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
    public final Map<String, ModelPart> children;

    /**
     * Keeps only the pose's rotations; the game's ModelPart also keeps x, y and z offsets.
     */
    public ModelPart(PartPose pose, Map<String, ModelPart> children) {
        this.xRot = pose.xRot();
        this.yRot = pose.yRot();
        this.zRot = pose.zRot();
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }
}
