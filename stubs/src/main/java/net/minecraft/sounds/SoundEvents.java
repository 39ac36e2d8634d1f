// Stand-in for the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent HORSE_STEP_WOOD = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.horse.step_wood"));
}
