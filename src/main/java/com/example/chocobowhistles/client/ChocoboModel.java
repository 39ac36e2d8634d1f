/*
 * Builds and animates one chocobo mesh. getLayerDefinition lays out the cubes on a 64 by 64
 * texture, and the constructor looks up the five moving parts in the baked root by name. setupAnim
 * then resets their rotations each frame from the entity's look, walk and wing values. Body, neck,
 * beak and tail keep their layer pose.
 */
package com.example.chocobowhistles.client;

import com.example.chocobowhistles.entity.ChocoboEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Shared by both renderers. The wings flap by the entity's wing-animation speed and strength, so
 * they stay folded while both are 0.
 */
public class ChocoboModel<T extends ChocoboEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart rightWing;
    private final ModelPart leftWing;

    public ChocoboModel(ModelPart root) {
        this.root = root;
        // Each name must match one given to addOrReplaceChild in getLayerDefinition; getChild
        // throws when that child is absent.
        this.head = root.getChild("head");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
        this.rightWing = root.getChild("right_wing");
        this.leftWing = root.getChild("left_wing");
    }

    public static LayerDefinition getLayerDefinition() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -5.0F, -7.0F, 10.0F, 10.0F, 14.0F), PartPose.offset(0.0F, 9.0F, 0.0F));
        root.addOrReplaceChild("neck", CubeListBuilder.create().texOffs(0, 24).addBox(-2.0F, -10.0F, -2.0F, 4.0F, 10.0F, 4.0F), PartPose.offset(0.0F, 6.0F, -6.0F));
        // The head hangs off the root, not the neck, so turning it leaves the neck still. Its
        // pivot at y -3 sits just below the neck's top end at -4 (pivot 6 plus box start -10).
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(16, 24).addBox(-3.0F, -5.0F, -4.0F, 6.0F, 5.0F, 7.0F), PartPose.offset(0.0F, -3.0F, -7.0F));
        // A zero pose puts the beak's pivot on the head's, so the beak follows every head
        // rotation.
        head.addOrReplaceChild("beak", CubeListBuilder.create().texOffs(42, 24).addBox(-1.5F, -3.0F, -8.0F, 3.0F, 2.0F, 4.0F), PartPose.ZERO);
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 38).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 10.0F, 3.0F), PartPose.offset(-3.0F, 14.0F, 1.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 38).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 10.0F, 3.0F), PartPose.offset(3.0F, 14.0F, 1.0F));
        root.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(12, 38).addBox(-1.0F, 0.0F, -5.0F, 1.0F, 7.0F, 10.0F), PartPose.offset(-5.0F, 5.0F, 0.0F));
        root.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(34, 38).addBox(0.0F, 0.0F, -5.0F, 1.0F, 7.0F, 10.0F), PartPose.offset(5.0F, 5.0F, 0.0F));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(40, 55).addBox(-3.0F, -1.0F, 0.0F, 6.0F, 3.0F, 6.0F), PartPose.offsetAndRotation(0.0F, 6.0F, 7.0F, 0.5F, 0.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        head.xRot = headPitch * ((float) Math.PI / 180.0F);
        // 0.6662 sets how fast the swing cycles per unit of limbSwing and 1.4 how far it reaches.
        // The +π puts the left leg half a cycle behind: at limbSwing 0 and amount 1 the right leg
        // sits at 1.4 and the left at -1.4, and amount 0 holds both straight.
        rightLeg.xRot = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        leftLeg.xRot = Mth.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        // Both 0 on the ground, which leaves the wings folded at 0.
        float flap = Mth.sin(ageInTicks * entity.getWingAnimationSpeed()) * entity.getWingAnimationStrength();
        // Opposite signs mirror the wings about the body, so a flap of 0.3 turns the right wing to
        // 0.3 and the left to -0.3.
        rightWing.zRot = flap;
        leftWing.zRot = -flap;
    }
}
