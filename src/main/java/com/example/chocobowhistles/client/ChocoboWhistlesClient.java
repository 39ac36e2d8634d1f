/*
 * Client-side hooks register the chocobo model layer and both renderers, then on each client tick
 * play a repeating ride track and turn jump presses into flight flaps. State lives in static
 * fields carried between ticks, and each tick handler resets its own state when there is no
 * player. A flap is raised only on the tick jump goes from up to down. It is applied to the ridden
 * chocobo locally and also sent to the server, where the handler applies it only for the
 * controlling passenger.
 */
package com.example.chocobowhistles.client;

import com.example.chocobowhistles.ChocoboWhistlesMod;
import com.example.chocobowhistles.entity.ChocoboEntity;
import com.example.chocobowhistles.entity.ModEntities;
import com.example.chocobowhistles.network.ChocoboFlightInputPayload;
import com.example.chocobowhistles.sound.ModSounds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ChocoboWhistlesClient {
    public static final ModelLayerLocation CHOCOBO_MODEL_LAYER =
            new ModelLayerLocation(ChocoboWhistlesMod.id("chocobo"), "main");

    /**
     * Counts down one per mounted tick; at zero, the next mounted tick restarts the track.
     */
    private static int musicTicksRemaining = 0;
    private static boolean wasMounted = false;
    private static boolean previousJumpPressed = false;
    /**
     * Null until the first reflective lookup, then true or false for the rest of the session, so
     * the lookup runs once.
     */
    private static Boolean controllableLoaded = null;
    private static Field controllableJumpField = null;
    private static Method controllableIsButtonDownMethod = null;

    private ChocoboWhistlesClient() {
    }

    public static void init(IEventBus modBus) {
        modBus.addListener(ChocoboWhistlesClient::onRegisterLayerDefinitions);
        modBus.addListener(ChocoboWhistlesClient::onRegisterRenderers);
        NeoForge.EVENT_BUS.addListener(ChocoboWhistlesClient::onClientTick);
    }

    private static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CHOCOBO_MODEL_LAYER, ChocoboModel::getLayerDefinition);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CHOCOBO.get(), ChocoboRenderer::new);
        event.registerEntityRenderer(ModEntities.ALPHA_CHOCOBO.get(), AlphaChocoboRenderer::new);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        tickRideMusic(minecraft);
        tickFlightControls(minecraft);
    }

    private static void tickRideMusic(Minecraft minecraft) {
        if (minecraft.player == null || minecraft.getSoundManager() == null) {
            wasMounted = false;
            musicTicksRemaining = 0;
            return;
        }

        boolean mounted = minecraft.player.getVehicle() instanceof ChocoboEntity;
        SoundManager soundManager = minecraft.getSoundManager();
        ResourceLocation musicId = ChocoboWhistlesMod.id("musique");
        if (mounted) {
            // Plays on the first mounted tick or after the countdown has run out, stopping the
            // track by its id before playing it again.
            if (!wasMounted || musicTicksRemaining <= 0) {
                // Restart local UI track only when entering mount (or restarting track window).
                soundManager.stop(musicId, null);
                soundManager.play(SimpleSoundInstance.forUI(ModSounds.MUSIQUE.get(), 1.0F));
                musicTicksRemaining = 2380;
            } else {
                musicTicksRemaining--;
            }
        } else {
            // Dismounting stops the track once, on the first unmounted tick.
            if (wasMounted) {
                soundManager.stop(musicId, null);
            }
            musicTicksRemaining = 0;
        }

        // Remembered so the next tick can tell entering or leaving a mount apart from staying in
        // the same state.
        wasMounted = mounted;
    }

    private static void tickFlightControls(Minecraft minecraft) {
        if (minecraft.player == null || minecraft.options == null) {
            previousJumpPressed = false;
            return;
        }
        if (!(minecraft.player.getVehicle() instanceof ChocoboEntity chocobo)) {
            previousJumpPressed = false;
            return;
        }

        KeyMapping jumpKey = minecraft.options.keyJump;
        // Either the keyboard jump key or the optional reflected binding counts as jump.
        boolean jumpPressed = jumpKey.isDown() || isControllableJumpPressed();
        // Holding jump for three ticks gives flap true, false, false, so only the press edge
        // flaps.
        boolean flapPressed = jumpPressed && !previousJumpPressed;
        // Applied locally every tick; descend is always false on this client path.
        chocobo.applyFlightInput(flapPressed, false);
        if (flapPressed) {
            // Only flap ticks are sent, so holding or releasing jump produces no packets.
            PacketDistributor.sendToServer(new ChocoboFlightInputPayload(true, false));
        }

        previousJumpPressed = jumpPressed;
    }

    private static boolean isControllableJumpPressed() {
        // The classes are looked up by name only once; any reflective failure marks the binding as
        // absent for all later calls.
        if (controllableLoaded == null) {
            controllableLoaded = false;
            try {
                Class<?> buttonBindingsClass =
                        Class.forName("com.mrcrayfish.controllable.client.binding.ButtonBindings");
                Class<?> buttonBindingClass =
                        Class.forName("com.mrcrayfish.controllable.client.binding.ButtonBinding");
                controllableJumpField = buttonBindingsClass.getField("JUMP");
                controllableIsButtonDownMethod = buttonBindingClass.getMethod("isButtonDown");
                controllableLoaded = true;
            } catch (ReflectiveOperationException ignored) {
                controllableLoaded = false;
            }
        }

        if (!Boolean.TRUE.equals(controllableLoaded)
                || controllableJumpField == null
                || controllableIsButtonDownMethod == null) {
            return false;
        }

        try {
            // The field is read with a null receiver, as a static field. A null binding, a
            // non-true result or a reflective error all count as not pressed.
            Object jumpBinding = controllableJumpField.get(null);
            return jumpBinding != null
                    && Boolean.TRUE.equals(controllableIsButtonDownMethod.invoke(jumpBinding));
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
