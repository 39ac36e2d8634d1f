/*
 * Registers the mod's network payloads under its mod id with protocol version "1". It has one
 * server-bound handler, which passes flight input packets to
 * `ChocoboWhistlesMod.handleFlightInput`.
 */
package com.example.chocobowhistles.network;

import com.example.chocobowhistles.ChocoboWhistlesMod;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Networking {
    private static final String PROTOCOL = "1";

    private Networking() {
    }

    public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(ChocoboWhistlesMod.MOD_ID).versioned(PROTOCOL);
        registrar.playToServer(
            ChocoboFlightInputPayload.TYPE,
            ChocoboFlightInputPayload.STREAM_CODEC,
            (payload, context) -> context.enqueueWork(() -> {
                // Packets from a sender that is not a `ServerPlayer` are dropped.
                if (context.player() instanceof ServerPlayer player) {
                    ChocoboWhistlesMod.handleFlightInput(player, payload);
                }
            })
        );
    }
}
