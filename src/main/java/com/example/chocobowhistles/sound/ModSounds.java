/*
 * Declares the mod's three sound events through one deferred register; each holder yields a
 * variable-range event whose id is the mod's namespace plus the given name.
 */
package com.example.chocobowhistles.sound;

import com.example.chocobowhistles.ChocoboWhistlesMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    private ModSounds() {
    }

    /**
     * Each event is named in assets/chocobowhistles/sounds.json under the same name.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, ChocoboWhistlesMod.MOD_ID);

    public static final DeferredHolder<SoundEvent, SoundEvent> KWEH = register("kweh");

    public static final DeferredHolder<SoundEvent, SoundEvent> SIFFLET = register("sifflet");

    /**
     * The ride music; the client stops it by this name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIQUE = register("musique");

    /**
     * Static fields initialize in source order, so SOUND_EVENTS must stay declared above the
     * holders that call this, or it is still null here.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(ChocoboWhistlesMod.id(name)));
    }
}
