/*
 * Each test drives the mod through ExampleHost and then reads either the host's printed lines or
 * the entities' state. JUnit builds a new instance per test, so every test starts from a fresh
 * host with just the player in the level. The helpers wrap common command sequences, and flapTicks
 * measures flaps without going through keys.
 */
package com.example.chocobowhistles;

import static org.junit.jupiter.api.Assertions.*;


import com.example.chocobowhistles.entity.AlphaChocoboEntity;
import com.example.chocobowhistles.entity.ChocoboEntity;
import com.example.chocobowhistles.entity.ModEntities;
import com.example.chocobowhistles.item.ModItems;
import com.example.chocobowhistles.item.WhistleItem.ChocoboVariant;
import com.example.chocobowhistles.network.ChocoboFlightInputPayload;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** Each job through the example host, as the game joins the mod; then the rules the jobs rest on. */
class ChocoboWhistlesTest {
    /**
     * The host prints into this buffer, so everything it reports, including what its constructor
     * printed, can be read back as text.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final ExampleHost host = new ExampleHost(new PrintStream(printed, true));

    /**
     * Clears the buffer first, so the returned text holds only what these commands and their
     * reports printed.
     */
    private String run(String... commands) {
        printed.reset();
        for (String command : commands) {
            host.run(command);
        }
        return printed.toString();
    }

    /**
     * First entity of the given type in the level's list, or null when there is none.
     */
    private <T> T find(Class<T> type) {
        return host.level.getAllEntities().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /**
     * Waits the 40 ticks a summon takes and returns the chocobo, which the player is riding by
     * then.
     */
    private ChocoboEntity summon(String whistle) {
        run("give " + whistle, "use", "tick 40");
        return find(ChocoboEntity.class);
    }

    private AlphaChocoboEntity spawnAlpha() {
        run("give alpha_chocobo_spawn_egg", "use", "tick");
        return find(AlphaChocoboEntity.class);
    }

    /** The ticks, of ten, in which the chocobo flapped: only a flap makes it rise faster than before. */
    private List<Integer> flapTicks(ChocoboEntity chocobo, Set<Integer> pressedBefore) {
        // Presses go straight to applyFlightInput, bypassing keys and network. A tick counts as a
        // flap when vertical speed rises across it, and ticks are numbered 1 to 10 within each
        // call.
        List<Integer> flaps = new ArrayList<>();
        for (int tick = 1; tick <= 10; tick++) {
            if (pressedBefore.contains(tick)) {
                chocobo.applyFlightInput(true, false);
            }
            double rise = chocobo.getDeltaMovement().y;
            run("tick");
            if (chocobo.getDeltaMovement().y > rise) {
                flaps.add(tick);
            }
        }
        return flaps;
    }

    private List<String> playing() {
        return Minecraft.getInstance().getSoundManager().playing.stream().map(sound -> sound.location().toString()).toList();
    }

    // The jobs

    @Test
    void loadingRegistersEverything() {
        // No run call has reset the buffer yet, so it still holds what the host printed while
        // loading the mod.
        String log = printed.toString();
        assertTrue(log.contains("tab minecraft:tools_and_utilities: [chocobowhistles:yellow_chocobo_whistle, "
                + "chocobowhistles:white_chocobo_whistle, chocobowhistles:black_chocobo_whistle]"));
        assertTrue(log.contains("tab minecraft:spawn_eggs: [chocobowhistles:alpha_chocobo_spawn_egg]"));
        assertNotNull(AttributeSupplier.DEFAULTS.get(ModEntities.CHOCOBO.get()));
        assertNotNull(AttributeSupplier.DEFAULTS.get(ModEntities.ALPHA_CHOCOBO.get()));
        assertEquals("1", PayloadRegistrar.TO_SERVER.get(ChocoboFlightInputPayload.TYPE).version());
    }

    @Test
    void whistleSummonsARiddenChocoboAheadAfter40Ticks() {
        String out = run("give white_chocobo_whistle", "look 90 0", "use", "tick 39");
        assertTrue(out.contains("sound chocobowhistles:sifflet"));
        assertTrue(host.player.getCooldowns().isOnCooldown(ModItems.WHITE_CHOCOBO_WHISTLE.get()));
        assertNull(find(ChocoboEntity.class));
        run("tick");
        ChocoboEntity chocobo = find(ChocoboEntity.class);
        // The chocobo appears 1.2 blocks ahead along the rider's yaw. At yaw 90, which faces
        // negative x, that gives x -1.2 and z 0; at yaw 0 it gives z 1.2.
        assertEquals(-1.2, chocobo.getX(), 1e-6);
        assertEquals(0.0, chocobo.getZ(), 1e-6);
        assertEquals(ChocoboVariant.WHITE, chocobo.getVariant());
        assertEquals(host.player.getUUID(), chocobo.getOwnerUuid());
        assertTrue(chocobo.isPersistenceRequired());
        assertSame(chocobo, host.player.getVehicle());
    }

    @Test
    void whistleWhileRidingSendsTheChocoboAway() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        run("tick 40", "use");
        assertNull(host.player.getVehicle());
        // Sent away, the chocobo drops its rider at once, moves below its spawn z of 1.2 and is
        // removed on the 20th tick.
        String out = run("tick 19");
        assertTrue(out.contains("particle minecraft:cloud"));
        assertTrue(chocobo.getZ() < 1.2);
        assertFalse(chocobo.isRemoved());
        run("tick");
        assertTrue(chocobo.isRemoved());
    }

    @Test
    void riderInputDrivesTheChocoboOnTheGround() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        run("move 1 0", "tick 15");
        // Each phase runs 15 ticks before its speed is read, and the later speeds are checked as
        // fixed ratios of this forward one.
        double walk = chocobo.getDeltaMovement().z;
        run("sprint on", "tick 15");
        assertEquals(1.35 * walk, chocobo.getDeltaMovement().z, 1e-4);
        run("sprint off", "move -1 0", "tick 15");
        assertEquals(-0.25 * walk, chocobo.getDeltaMovement().z, 1e-4);
        run("move 0 1", "tick 15");
        // move 0 1 is a pure strafe, which shows on x while the rider faces yaw 0.
        assertEquals(0.5 * walk, chocobo.getDeltaMovement().x, 1e-4);
        run("look 90 0", "tick");
        // One tick after the rider looks to 90, the chocobo's yaw is only 11, so it turns toward
        // the rider gradually rather than at once.
        assertEquals(11.0f, chocobo.getYRot(), 1e-4);
    }

    @Test
    void jumpKeyPressTakesOffAndFlapsThenTheChocoboLands() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        run("jump on", "tick 3");
        assertTrue(chocobo.isAirborne());
        assertTrue(chocobo.getY() > 0.0);
        // Releasing and pressing again in the air counts as a new press, which flaps and plays
        // kweh.
        assertTrue(run("jump off", "tick", "jump on", "tick 2").contains("sound chocobowhistles:kweh"));
        // The key is still held and flapTicks presses nothing, so the absence of any flap shows
        // that a held key does not repeat.
        assertEquals(List.of(), flapTicks(chocobo, Set.of()), "a held key flaps once");
        run("jump off", "tick 200");
        assertFalse(chocobo.isAirborne());
        assertTrue(chocobo.onGround());
    }

    @Test
    void controllerJumpButtonTakesOff() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        run("pad on", "tick 2");
        assertTrue(chocobo.isAirborne());
    }

    @Test
    void rideMusicPlaysWhileMounted() {
        summon("yellow_chocobo_whistle");
        assertEquals(List.of("chocobowhistles:musique"), playing());
        run("tick 40", "use", "tick");
        assertEquals(List.of(), playing());
    }

    @Test
    void chocoboSounds() {
        assertTrue(run("give alpha_chocobo_spawn_egg", "use", "tick 300").contains("sound chocobowhistles:kweh"), "ambient");
        AlphaChocoboEntity alpha = find(AlphaChocoboEntity.class);
        // Clearing the events isolates the two hurt calls: each plays kweh, and the fatal second
        // one also removes the Alpha.
        host.level.events.clear();
        alpha.hurt(new DamageSource(), 1.0f);
        alpha.hurt(new DamageSource(), 100.0f);
        assertEquals(List.of("sound chocobowhistles:kweh", "sound chocobowhistles:kweh", "removed chocobowhistles:alpha_chocobo"),
                host.level.events);
        summon("yellow_chocobo_whistle");
        assertTrue(run("move 1 0", "tick 10").contains("sound minecraft:entity.horse.step_wood"));
    }

    @Test
    void saveKeepsOwnerColourAndTheAlphasState() {
        AlphaChocoboEntity alpha = spawnAlpha();
        run("tick 100");
        summon("black_chocobo_whistle");
        // save rebuilds every entity as a new instance, so the Alpha is looked up again
        // afterwards.
        CompoundTag before = alpha.saveWithoutId(new CompoundTag());
        run("save");
        ChocoboEntity chocobo = (ChocoboEntity) host.player.getVehicle();
        assertEquals(ChocoboVariant.BLACK, chocobo.getVariant());
        assertEquals(host.player.getUUID(), chocobo.getOwnerUuid());
        CompoundTag after = find(AlphaChocoboEntity.class).saveWithoutId(new CompoundTag());
        for (String key : List.of("HomeX", "HomeY", "HomeZ", "IdleTargetYaw", "IdleTurnCooldown", "IdleFlapTicks")) {
            // Summing the three numeric getters compares each key without knowing whether it was
            // stored as a double, float or int.
            assertEquals(before.getDouble(key) + before.getFloat(key) + before.getInt(key),
                    after.getDouble(key) + after.getFloat(key) + after.getInt(key), key);
        }
        assertTrue(after.getBoolean("HomeSet"));
    }

    @Test
    void alphaStaysTurnsFlapsAndHandsOutWhistles() {
        AlphaChocoboEntity alpha = spawnAlpha();
        float startYaw = alpha.getYRot();
        boolean flapped = false;
        for (int i = 0; i < 1000; i++) {
            float yaw = alpha.getYRot();
            run("tick");
            // Over 1000 ticks the Alpha may turn only in small steps, must flap at least once and
            // must end facing away from where it started, all while staying on its home at z 2.
            assertTrue(Math.abs(alpha.getYRot() - yaw) <= 2.2f + 1e-4);
            flapped |= alpha.getWingAnimationSpeed() > 0.0f;
        }
        assertTrue(flapped);
        assertTrue(alpha.getYRot() != startYaw);
        assertEquals(2.0, alpha.getZ(), 1e-9);
        assertFalse(alpha.isDismissing());
        assertFalse(host.player.startRiding(alpha, false));
        assertTrue(run("interact").contains("menu \"Alpha Chocobo\": [chocobowhistles:yellow_chocobo_whistle, "
                + "chocobowhistles:white_chocobo_whistle, chocobowhistles:black_chocobo_whistle, empty"));
        run("take 2");
        assertTrue(host.player.getInventory().items.stream().anyMatch(stack -> stack.getItem() == ModItems.BLACK_CHOCOBO_WHISTLE.get()));
    }

    @Test
    void renderersPickTextureScaleAndWings() {
        summon("white_chocobo_whistle");
        String ground = run("render");
        // Colour picks the texture and the entity type picks the scale: 0.98 for a summoned
        // chocobo, 1.02 for the Alpha, which uses the yellow texture.
        assertTrue(ground.contains("render chocobowhistles:chocobo: chocobowhistles:textures/entity/white_chocobo.png scale 0.98\n"));
        assertTrue(ground.contains("right_wing 0.000 0.000 0.000"));
        // After take-off the wing values are nonzero, so the printed right-wing rotation is no
        // longer all zeros.
        assertFalse(run("jump on", "tick 4", "render").contains("right_wing 0.000 0.000 0.000"));
        spawnAlpha();
        assertTrue(run("render").contains("render chocobowhistles:alpha_chocobo: chocobowhistles:textures/entity/yellow_chocobo.png scale 1.02\n"));
    }

    // The rules the jobs rest on

    @Test
    void secondWhistleWhileASummonIsPendingFailsAndKeepsTheFirst() {
        // The second use fails while the first summon is pending, and the first whistle's colour
        // is the one that arrives.
        assertTrue(run("give yellow_chocobo_whistle", "use", "give black_chocobo_whistle", "use").contains("use: FAIL"));
        run("tick 40");
        assertEquals(ChocoboVariant.YELLOW, find(ChocoboEntity.class).getVariant());
    }

    @Test
    void newSummonRemovesTheOwnersChocoboInAnyLevel() {
        // The old chocobo lives in a second level and carries another player, yet the summon still
        // removes it because its owner matches.
        ServerLevel other = new ServerLevel(host.server);
        host.server.getAllLevels().add(other);
        ChocoboEntity old = ModEntities.CHOCOBO.get().create(other);
        old.setOwnerUuid(host.player.getUUID());
        other.addFreshEntity(old);
        new ServerPlayer(host.server, other).startRiding(old, true);
        summon("yellow_chocobo_whistle");
        assertTrue(old.isRemoved());
    }

    @Test
    void chocoboWithoutItsRiderDismissesItself() {
        ChocoboEntity ridden = summon("yellow_chocobo_whistle");
        host.player.stopRiding();
        assertTrue(ridden.isDismissing());
        // A chocobo that never had a rider gets a grace period: it is not dismissing after 10
        // ticks, and it is after the 11th.
        ChocoboEntity riderless = ModEntities.CHOCOBO.get().create(host.level);
        host.level.addFreshEntity(riderless);
        run("tick 10");
        assertFalse(riderless.isDismissing());
        run("tick");
        assertTrue(riderless.isDismissing());
    }

    @Test
    void flightInputFromAPlayerNotInControlChangesNothing() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        ServerPlayer other = new ServerPlayer(host.server, host.level);
        // This player boards too but is not the rider in control, so its flap input must not start
        // flight.
        other.startRiding(chocobo, true);
        ChocoboWhistlesMod.handleFlightInput(other, new ChocoboFlightInputPayload(true, false));
        run("tick 2");
        assertFalse(chocobo.isAirborne());
    }

    @Test
    void flightPayloadCodecWritesFlapThenDescend() {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        ChocoboFlightInputPayload.STREAM_CODEC.encode(buffer, new ChocoboFlightInputPayload(true, false));
        // Each boolean takes one byte, flap first, so true then false writes 1 then 0.
        assertEquals(2, buffer.readableBytes());
        assertEquals(1, buffer.readByte());
        assertEquals(0, buffer.readByte());
        ChocoboFlightInputPayload.STREAM_CODEC.encode(buffer, new ChocoboFlightInputPayload(false, true));
        assertEquals(new ChocoboFlightInputPayload(false, true), ChocoboFlightInputPayload.STREAM_CODEC.decode(buffer));
    }

    @Test
    void flapPressIsBufferedFiveTicksAndFlapsAreSevenApart() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        // Takes off and releases the key first, so every press below comes only from flapTicks.
        run("jump on", "tick 3", "jump off", "tick");
        // With a flap at tick 1, the next may come at 8. A press at 2 is 6 ticks before that,
        // outside the 5-tick buffer, so it is dropped. A press at 4 is 4 ticks before and fires at
        // 8.
        assertEquals(List.of(1), flapTicks(chocobo, Set.of(1, 2)));
        assertEquals(List.of(1, 8), flapTicks(chocobo, Set.of(1, 4)));
    }

    @Test
    void pressWhileFallingResumesFlight() {
        ChocoboEntity chocobo = summon("yellow_chocobo_whistle");
        // Placed 10 blocks up, the chocobo falls but is not airborne until the rider presses jump.
        chocobo.setPos(0.0, 10.0, 1.2);
        run("tick");
        assertFalse(chocobo.isAirborne());
        run("jump on", "tick 2");
        assertTrue(chocobo.isAirborne());
    }

    @Test
    void savedColourThatIsMissingOrUnknownLoadsAsYellow() {
        ChocoboEntity chocobo = ModEntities.CHOCOBO.get().create(host.level);
        CompoundTag unknown = new CompoundTag();
        unknown.putString("Variant", "PURPLE");
        for (CompoundTag tag : List.of(unknown, new CompoundTag())) {
            // Setting BLACK before each load means YELLOW can only come from load's fallback, not
            // from a leftover value.
            chocobo.setVariant(ChocoboVariant.BLACK);
            chocobo.load(tag);
            assertEquals(ChocoboVariant.YELLOW, chocobo.getVariant());
        }
    }

    @Test
    void alphaMovedOffItsHomeSnapsBack() {
        AlphaChocoboEntity alpha = spawnAlpha();
        // The Alpha's home is x 0, z 2. Moved to x 3, z 5, it is back there one tick later.
        alpha.setPos(3.0, 0.0, 5.0);
        run("tick");
        assertEquals(0.0, alpha.getX(), 1e-9);
        assertEquals(2.0, alpha.getZ(), 1e-9);
    }

    @Test
    void alphaMenuClosesBeyondEightBlocks() {
        spawnAlpha();
        run("interact");
        // Measured along z from the Alpha at z 2: z -5.9 is 7.9 blocks away, squared 62.41, within
        // 64. z -6.1 is 8.1 blocks away, squared 65.61, past it.
        host.player.setPos(0.0, 0.0, -5.9);
        assertFalse(run("tick").contains("menu closed"));
        host.player.setPos(0.0, 0.0, -6.1);
        assertTrue(run("tick").contains("menu closed"));
    }
}
