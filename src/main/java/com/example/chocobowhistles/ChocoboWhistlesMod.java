/*
 * Registers the mod's sounds, entities, items, payload handlers, creative-tab contents and entity
 * attributes, and keeps a server-side queue of delayed mount summons. queueSummon keeps at most
 * one entry per player. Each server tick counts every entry down. An entry that reaches zero
 * removes its player's existing chocobos, spawns a new one beside the player if the player is
 * online and alive, and seats the player on it. Flight input from the network reaches the ridden
 * chocobo only when the sender is its controlling passenger.
 */
package com.example.chocobowhistles;

import com.example.chocobowhistles.client.ChocoboWhistlesClient;
import com.example.chocobowhistles.entity.ChocoboEntity;
import com.example.chocobowhistles.entity.ModEntities;
import com.example.chocobowhistles.item.ModItems;
import com.example.chocobowhistles.item.WhistleItem;
import com.example.chocobowhistles.network.ChocoboFlightInputPayload;
import com.example.chocobowhistles.network.Networking;
import com.example.chocobowhistles.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod(ChocoboWhistlesMod.MOD_ID)
public final class ChocoboWhistlesMod {
    public static final String MOD_ID = "chocobowhistles";

    /**
     * Shared by queueSummon, hasPendingSummon and the server tick; queueSummon keeps it to one
     * entry per player UUID.
     */
    private static final List<PendingSummon> PENDING_SUMMONS = new ArrayList<>();

    public ChocoboWhistlesMod(IEventBus modBus) {
        ModSounds.SOUND_EVENTS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);

        modBus.addListener(Networking::onRegisterPayloadHandlers);
        modBus.addListener(this::onBuildCreativeTabContents);
        modBus.addListener(this::onEntityAttributes);
        NeoForge.EVENT_BUS.addListener(this::onServerTick);

        // Client setup is skipped on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            ChocoboWhistlesClient.init(modBus);
        }
    }

    /**
     * Builds a location in the mod's namespace, so id("chocobo") yields chocobowhistles:chocobo.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        ModItems.addToCreativeTab(event);
    }

    private void onEntityAttributes(EntityAttributeCreationEvent event) {
        // Both entity types get the same attribute set built from ChocoboEntity.
        event.put(ModEntities.CHOCOBO.get(), ChocoboEntity.createAttributes().build());
        event.put(ModEntities.ALPHA_CHOCOBO.get(), ChocoboEntity.createAttributes().build());
    }

    private void onServerTick(ServerTickEvent.Post event) {
        tickPendingSummons(event.getServer());
    }

    public static boolean hasPendingSummon(UUID playerUuid) {
        return PENDING_SUMMONS.stream().anyMatch(entry -> entry.playerUuid().equals(playerUuid));
    }

    /**
     * Replaces any earlier entry for the same player and clamps the delay to at least one tick: a
     * delay of 0 or -5 becomes 1, so the summon fires on the next server tick.
     */
    public static void queueSummon(ServerPlayer player, int delayTicks, WhistleItem.ChocoboVariant variant) {
        PENDING_SUMMONS.removeIf(entry -> entry.playerUuid().equals(player.getUUID()));
        PENDING_SUMMONS.add(new PendingSummon(player.getUUID(), Math.max(1, delayTicks), variant));
    }

    private static void tickPendingSummons(MinecraftServer server) {
        if (PENDING_SUMMONS.isEmpty()) {
            return;
        }

        // Survivors go to a new list that replaces the queue's contents afterwards, so the queue
        // is never modified while it is being iterated.
        List<PendingSummon> remaining = new ArrayList<>();
        for (PendingSummon pending : PENDING_SUMMONS) {
            PendingSummon updated = pending.tick();
            // An entry queued with 3 drops to 2, 1, then 0, so its summon happens on the third
            // tick after queueing.
            if (updated.ticksLeft() > 0) {
                remaining.add(updated);
                continue;
            }

            ServerPlayer player = server.getPlayerList().getPlayer(pending.playerUuid());
            // An entry for an offline or dead player is dropped without summoning.
            if (player == null || !player.isAlive()) {
                continue;
            }

            summonMount(player.serverLevel(), player, pending.variant());
        }

        PENDING_SUMMONS.clear();
        PENDING_SUMMONS.addAll(remaining);
    }

    private static void summonMount(ServerLevel level, ServerPlayer player, WhistleItem.ChocoboVariant variant) {
        // The player's existing chocobos are removed before creation, so they are gone even if
        // creation below returns null.
        dismissOwnedChocobos(player.getServer(), player.getUUID());

        ChocoboEntity chocobo = ModEntities.CHOCOBO.get().create(level);
        if (chocobo == null) {
            return;
        }

        float yaw = player.getYRot();
        double spawnDistance = 1.2D;
        double radians = Math.toRadians(yaw);
        // Places the mount 1.2 blocks along the player's yaw. At yaw 0, sin is 0 and cos is 1, so
        // it spawns at z plus 1.2. At yaw 90 it spawns at x minus 1.2.
        double spawnX = player.getX() - Math.sin(radians) * spawnDistance;
        double spawnZ = player.getZ() + Math.cos(radians) * spawnDistance;

        chocobo.moveTo(spawnX, player.getY(), spawnZ, yaw, 0.0F);
        chocobo.setYHeadRot(yaw);
        chocobo.setYBodyRot(yaw);
        chocobo.setOwnerUuid(player.getUUID());
        chocobo.setVariant(variant);
        chocobo.setPersistenceRequired();

        level.addFreshEntity(chocobo);
        // Passing true forces the ride, so the player is seated even where a normal mount check
        // would refuse.
        player.startRiding(chocobo, true);
    }

    public static void dismissOwnedChocobos(MinecraftServer server, UUID ownerUuid) {
        for (ServerLevel level : server.getAllLevels()) {
            // The box spans 30 million blocks each way horizontally and the level's whole build
            // height, so every loaded ChocoboEntity in each level with a matching owner is
            // collected.
            List<ChocoboEntity> chocobos = level.getEntitiesOfClass(
                    ChocoboEntity.class,
                    new AABB(-3.0E7D, level.getMinBuildHeight(), -3.0E7D, 3.0E7D, level.getMaxBuildHeight(), 3.0E7D),
                    entity -> ownerUuid.equals(entity.getOwnerUuid())
            );
            for (ChocoboEntity chocobo : chocobos) {
                chocobo.discard();
            }
        }
    }

    public static void handleFlightInput(ServerPlayer player, ChocoboFlightInputPayload payload) {
        // Input is ignored unless the player rides a ChocoboEntity and is its controlling
        // passenger.
        if (!(player.getVehicle() instanceof ChocoboEntity chocobo)) {
            return;
        }
        if (!player.equals(chocobo.getControllingPassenger())) {
            return;
        }
        chocobo.applyFlightInput(payload.flapPressed(), payload.descendHeld());
    }

    /**
     * Immutable queue entry; tick returns a copy with one fewer tick instead of changing this one.
     */
    private record PendingSummon(UUID playerUuid, int ticksLeft, WhistleItem.ChocoboVariant variant) {
        private PendingSummon tick() {
            return new PendingSummon(playerUuid, ticksLeft - 1, variant);
        }
    }
}
