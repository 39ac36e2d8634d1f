// Stand-in for the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends HierarchicalModel<T>> {
    protected final M model;

    /**
     * Ignores shadowRadius, which the game's renderer keeps.
     */
    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    protected void scale(T entity, PoseStack poseStack, float partialTickTime) {
    }

    /**
     * Draws nothing, unlike the game: it only poses the model and returns the texture.
     */
    public ResourceLocation render(T entity, float partialTick, PoseStack poseStack) {
        scale(entity, poseStack, partialTick);
        float limbSwingAmount = (float) Math.min(1.0, entity.getDeltaMovement().horizontalDistance() * 4.0);
        model.setupAnim(entity, entity.walkDist, limbSwingAmount, entity.tickCount + partialTick,
                entity.getYHeadRot() - entity.getYBodyRot(), entity.getXRot());
        return getTextureLocation(entity);
    }
}
