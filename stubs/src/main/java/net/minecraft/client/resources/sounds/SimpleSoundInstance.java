// Stand-in for the game.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Holds no volume, unlike the game's sound instances.
 */
public record SimpleSoundInstance(ResourceLocation location, SoundSource source, float pitch) {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.location(), SoundSource.MASTER, pitch);
    }
}
