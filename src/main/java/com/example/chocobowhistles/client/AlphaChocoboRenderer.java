/*
 * Renders the alpha chocobo with the shared chocobo model layer and a 0.75 shadow radius. It
 * always uses the yellow texture, whatever the entity's state.
 */
package com.example.chocobowhistles.client;

import com.example.chocobowhistles.ChocoboWhistlesMod;
import com.example.chocobowhistles.entity.AlphaChocoboEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AlphaChocoboRenderer extends MobRenderer<AlphaChocoboEntity, ChocoboModel<AlphaChocoboEntity>> {
    private static final ResourceLocation TEXTURE = ChocoboWhistlesMod.id("textures/entity/yellow_chocobo.png");

    public AlphaChocoboRenderer(EntityRendererProvider.Context context) {
        super(context, new ChocoboModel<>(context.bakeLayer(ChocoboWhistlesClient.CHOCOBO_MODEL_LAYER)), 0.75F);
    }

    @Override
    public ResourceLocation getTextureLocation(AlphaChocoboEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(AlphaChocoboEntity entity, PoseStack poseStack, float partialTickTime) {
        // Enlarges the model by 2 percent on every axis, against the 0.98 used for ordinary
        // chocobos.
        poseStack.scale(1.02F, 1.02F, 1.02F);
    }
}
