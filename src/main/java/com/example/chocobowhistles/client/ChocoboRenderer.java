/*
 * Renders ordinary chocobos with the shared model layer and a 0.75 shadow radius, choosing one of
 * three textures from the entity's variant.
 */
package com.example.chocobowhistles.client;

import com.example.chocobowhistles.ChocoboWhistlesMod;
import com.example.chocobowhistles.entity.ChocoboEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ChocoboRenderer extends MobRenderer<ChocoboEntity, ChocoboModel<ChocoboEntity>> {
    private static final ResourceLocation YELLOW_TEXTURE = ChocoboWhistlesMod.id("textures/entity/yellow_chocobo.png");
    private static final ResourceLocation WHITE_TEXTURE = ChocoboWhistlesMod.id("textures/entity/white_chocobo.png");
    private static final ResourceLocation BLACK_TEXTURE = ChocoboWhistlesMod.id("textures/entity/black_chocobo.png");

    /**
     * Uses the same baked layer as the alpha renderer, so both share one geometry.
     */
    public ChocoboRenderer(EntityRendererProvider.Context context) {
        super(context, new ChocoboModel<>(context.bakeLayer(ChocoboWhistlesClient.CHOCOBO_MODEL_LAYER)), 0.75F);
    }

    @Override
    public ResourceLocation getTextureLocation(ChocoboEntity entity) {
        // A switch expression over the enum must cover every constant, so adding a variant without
        // a texture case here fails to compile.
        return switch (entity.getVariant()) {
            case YELLOW -> YELLOW_TEXTURE;
            case WHITE -> WHITE_TEXTURE;
            case BLACK -> BLACK_TEXTURE;
        };
    }

    @Override
    protected void scale(ChocoboEntity entity, PoseStack poseStack, float partialTickTime) {
        // Render slightly smaller than the base model.
        poseStack.scale(0.98F, 0.98F, 0.98F);
    }
}
