// Stand-in for the game.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType(ResourceLocation.withDefaultNamespace("cloud"));
}
