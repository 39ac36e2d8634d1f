/*
 * Client-to-server packet that carries two flight input flags for a ridden chocobo. `STREAM_CODEC`
 * writes `flapPressed` and then `descendHeld`, one boolean each, and reads them back in the same
 * order into the constructor. `TYPE` gives the packet the id "flight_input" in the mod namespace.
 */
package com.example.chocobowhistles.network;

import com.example.chocobowhistles.ChocoboWhistlesMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ChocoboFlightInputPayload(boolean flapPressed, boolean descendHeld)
    implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ChocoboFlightInputPayload> TYPE =
        new CustomPacketPayload.Type<>(ChocoboWhistlesMod.id("flight_input"));

    public static final StreamCodec<FriendlyByteBuf, ChocoboFlightInputPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, ChocoboFlightInputPayload::flapPressed,
            ByteBufCodecs.BOOL, ChocoboFlightInputPayload::descendHeld,
            ChocoboFlightInputPayload::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
