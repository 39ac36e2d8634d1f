/*
 * Drives a rideable mob that a single player steers on the ground and in flight, and that fades
 * out by dismissal when left empty. Rider input arrives through applyFlightInput as a short-lived
 * flap request plus a held-descend flag. Travel then picks ground movement or air movement from
 * the synced airborne flag. A pending flap launches the mob from the ground, recovers flight in
 * midair, or adds lift while flying. Tick counts down the flap timers, starts dismissal for an
 * empty mob when its hooks allow it, and lands it on touching ground. A dismissal lasts 20 ticks
 * of cloud particles and slowing before the entity is discarded. The owner UUID and the variant
 * name are persisted.
 */
package com.example.chocobowhistles.entity;

import com.example.chocobowhistles.item.WhistleItem;
import com.example.chocobowhistles.sound.ModSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ChocoboEntity extends PathfinderMob {
    /**
     * A value above zero means the mob is dismissing; beginDismissal sets it to 20 and
     * tickDismissal counts it down.
     */
    private static final EntityDataAccessor<Integer> DISMISS_TICKS = SynchedEntityData.defineId(
            ChocoboEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Synced so clients agree on flight state for the wing animation; setAirborne also ties
     * gravity to it.
     */
    private static final EntityDataAccessor<Boolean> AIRBORNE = SynchedEntityData.defineId(
            ChocoboEntity.class,
            EntityDataSerializers.BOOLEAN
    );
    /**
     * Holds the variant's ordinal; getVariant clamps it back into the enum's range.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(
            ChocoboEntity.class,
            EntityDataSerializers.INT
    );

    /**
     * Also used as the movement speed attribute, which travelGround reads as its base speed.
     */
    private static final double BASE_RIDE_SPEED = 0.32;
    private static final double SPRINT_MULTIPLIER = 1.35;
    private static final double TAKEOFF_VERTICAL_BOOST = 1.15;
    private static final double TAKEOFF_FORWARD_BOOST = 0.7;
    private static final double HOP_FORWARD_BOOST = 0.18;

    /**
     * Per-tick velocity changes and limits applied by travelAir; the drag factors multiply
     * velocity once per tick.
     */
    private static final double AIR_FORWARD_ACCEL = 0.048;
    private static final double AIR_IDLE_ACCEL = 0.016;
    private static final double AIR_STRAFE_ACCEL = 0.022;
    private static final double AIR_GRAVITY = 0.028;
    private static final double AIR_DESCEND_ACCEL = 0.17;
    private static final double AIR_LOOK_UP_BONUS = 0.018;
    private static final double AIR_LOOK_DOWN_BONUS = 0.024;
    private static final double AIR_HORIZONTAL_DRAG = 0.93;
    private static final double AIR_VERTICAL_DRAG = 0.96;
    private static final double AIR_MAX_RISE = 0.92;
    private static final double AIR_MAX_FALL = -0.68;

    /**
     * A flap press stays pending for 5 ticks, so a press made while the 7-tick cooldown is running
     * can still fire if the cooldown ends within that window.
     */
    private static final int FLAP_REQUEST_TICKS = 5;
    private static final int FLAP_COOLDOWN_TICKS = 7;

    /**
     * Null when no owner is known; it is written to save data only when set.
     */
    private UUID ownerUuid;
    private int flapRequestTicks;
    private int flapCooldownTicks;
    private boolean descendHeld;

    public ChocoboEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, BASE_RIDE_SPEED)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.85));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DISMISS_TICKS, 0);
        builder.define(AIRBORNE, false);
        builder.define(VARIANT, 0);
    }

    public boolean isDismissing() {
        return getEntityData().get(DISMISS_TICKS) > 0;
    }

    public boolean isAirborne() {
        return getEntityData().get(AIRBORNE);
    }

    public WhistleItem.ChocoboVariant getVariant() {
        // An out-of-range stored ordinal maps to the first or last constant instead of throwing.
        int index = Mth.clamp(getEntityData().get(VARIANT), 0, WhistleItem.ChocoboVariant.values().length - 1);
        return WhistleItem.ChocoboVariant.values()[index];
    }

    public void setVariant(WhistleItem.ChocoboVariant variant) {
        getEntityData().set(VARIANT, variant.ordinal());
    }

    /**
     * Gravity is always switched off while airborne. Dropping out of flight also levels the pitch
     * and resets fall distance.
     */
    protected void setAirborne(boolean airborne) {
        getEntityData().set(AIRBORNE, airborne);
        setNoGravity(airborne);
        if (!airborne) {
            setXRot(0.0f);
            fallDistance = 0.0f;
        }
    }

    protected void setAirborneStateForSubclass(boolean airborne) {
        setAirborne(airborne);
    }

    protected boolean shouldAutoDismissWithoutPassenger() {
        return true;
    }

    protected boolean shouldDismissOnPassengerRemoved() {
        return true;
    }

    /**
     * A press re-arms the request for 5 ticks, while the descend flag is overwritten on every
     * call, both press and release.
     */
    public void applyFlightInput(boolean flapPressed, boolean descendHeld) {
        if (flapPressed) {
            this.flapRequestTicks = FLAP_REQUEST_TICKS;
        }
        this.descendHeld = descendHeld;
    }

    /**
     * Does nothing if already dismissing. Otherwise it grounds the mob, starts the 20-tick
     * countdown, and nudges it backward 0.22 blocks per tick along its facing with a slight 0.02
     * lift.
     */
    public void beginDismissal() {
        if (isDismissing()) {
            return;
        }
        setAirborne(false);
        getEntityData().set(DISMISS_TICKS, 20);
        Vec3 backward = Vec3.directionFromRotation(0.0f, getYRot()).scale(-0.22);
        setDeltaMovement(backward.x, 0.02, backward.z);
        this.hasImpulse = true;
    }

    @Nullable
    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwnerUuid(@Nullable UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    @Override
    public void tick() {
        super.tick();

        // Both timers count down here before any other branch, including while dismissing.
        if (flapRequestTicks > 0) {
            flapRequestTicks--;
        }
        if (flapCooldownTicks > 0) {
            flapCooldownTicks--;
        }

        if (isDismissing()) {
            tickDismissal();
            return;
        }

        // Re-applies gravity from the synced flag every tick, so clients that only received the
        // flag stay consistent.
        setNoGravity(isAirborne());
        this.fallDistance = 0.0f;

        // tickCount > 10 gives a freshly spawned mob its first ten ticks for a passenger to be
        // added before an empty one is dismissed.
        if (!level().isClientSide && shouldAutoDismissWithoutPassenger() && tickCount > 10 && getPassengers().isEmpty()) {
            beginDismissal();
            return;
        }

        if (isAirborne()) {
            // Water or lava ends flight directly, without the horizontal damping that land
            // applies.
            if (isInWater() || isInLava()) {
                setAirborne(false);
            } else if (onGround() && getDeltaMovement().y <= 0.08) {
                land();
            }
        }
    }

    private void tickDismissal() {
        // Every other server tick it sends 2 cloud particles at 60% of the bounding-box height.
        if (!level().isClientSide && level() instanceof ServerLevel serverLevel && tickCount % 2 == 0) {
            serverLevel.sendParticles(
                    ParticleTypes.CLOUD,
                    getX(),
                    getY() + getBbHeight() * 0.6,
                    getZ(),
                    2,
                    0.12,
                    0.18,
                    0.12,
                    0.01
            );
        }

        // Each dismissal tick keeps 90% of horizontal and 98% of vertical speed. After 20 ticks
        // the count reaches 0 and the entity is discarded.
        setDeltaMovement(getDeltaMovement().multiply(0.9, 0.98, 0.9));
        int ticks = getEntityData().get(DISMISS_TICKS) - 1;
        getEntityData().set(DISMISS_TICKS, ticks);
        if (ticks <= 0) {
            discard();
        }
    }

    private void land() {
        setAirborne(false);
        descendHeld = false;
        // Keeps 72% of horizontal speed on touchdown and leaves vertical speed as is.
        setDeltaMovement(getDeltaMovement().multiply(0.72, 1.0, 0.72));
        this.hasImpulse = true;
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        // Clears leftover input so a later rider does not inherit a held descend or a pending
        // flap.
        descendHeld = false;
        flapRequestTicks = 0;
        if (!level().isClientSide && passenger instanceof Player && shouldDismissOnPassengerRemoved()) {
            beginDismissal();
        }
    }

    @Override
    public void travel(Vec3 movementInput) {
        if (isDismissing()) {
            // While dismissing, zero input lets only the existing momentum and the physics move
            // the mob.
            super.travel(Vec3.ZERO);
            return;
        }

        LivingEntity passenger = getControllingPassenger();
        // With no living player in control, flight and descend are cleared and the normal AI
        // movement runs with the given input.
        if (!isAlive() || !(passenger instanceof Player rider)) {
            setAirborne(false);
            descendHeld = false;
            super.travel(movementInput);
            return;
        }

        syncRiderRotation(rider);

        // Strafing is halved and backward input is cut to a quarter; for example, zza of -1
        // becomes -0.25.
        float sideways = rider.xxa * 0.5f;
        float forward = rider.zza;
        if (forward < 0.0f) {
            forward *= 0.25f;
        }

        // A flap pressed while not on the ground and not rising faster than 0.08, such as after
        // walking off a ledge, switches to flight without a launch.
        if (!isAirborne() && shouldRecoverFlight()) {
            setAirborne(true);
        }

        if (isAirborne()) {
            travelAir(rider, sideways, forward);
        } else {
            travelGround(rider, sideways, forward);
        }
    }

    private void syncRiderRotation(Player rider) {
        // Yaw chases the rider's yaw by at most 7.5 degrees per tick in the air and 11 on the
        // ground. It slows to 6.5 when grounded with horizontal speed under 0.05, since 0.05
        // squared is 0.0025.
        float maxTurn = isAirborne() ? 7.5f : 11.0f;
        if (!isAirborne() && getDeltaMovement().horizontalDistanceSqr() < 0.0025) {
            maxTurn = 6.5f;
        }
        float smoothedYaw = stepAngle(getYRot(), rider.getYRot(), maxTurn);
        setYRot(smoothedYaw);
        setYBodyRot(smoothedYaw);
        setYHeadRot(smoothedYaw);
    }

    private static float stepAngle(float current, float target, float maxStep) {
        float delta = Mth.wrapDegrees(target - current);
        return current + Mth.clamp(delta, -maxStep, maxStep);
    }

    private void travelGround(Player rider, float sideways, float forward) {
        setNoGravity(false);
        setXRot(0.0f);

        // With the default attribute of 0.32, sprinting gives 0.32 × 1.35 = 0.432.
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED);
        if (rider.isSprinting()) {
            speed *= SPRINT_MULTIPLIER;
        }
        setSpeed((float) speed);

        if (shouldLaunch()) {
            setAirborne(true);
            // The launch spends the press, so it does not also flap on the next tick.
            flapRequestTicks = 0;
            // A run-up counts when forward input exceeds 0.15 or horizontal speed exceeds about
            // 0.122 (the root of 0.015). It picks a 0.7 boost over a 0.18 hop, and sprinting
            // raises 0.7 to 0.77.
            boolean takeoffRun = forward > 0.15f || getDeltaMovement().horizontalDistanceSqr() > 0.015;
            double launchBoost = takeoffRun ? TAKEOFF_FORWARD_BOOST : HOP_FORWARD_BOOST;
            if (rider.isSprinting()) {
                launchBoost *= 1.1;
            }
            Vec3 launch = horizontalForwardVector().scale(launchBoost);
            // Keeps 35% of current horizontal speed, adds the launch push, and replaces vertical
            // speed with a fixed 1.15.
            Vec3 velocity = getDeltaMovement().multiply(0.35, 0.0, 0.35)
                    .add(launch.x, TAKEOFF_VERTICAL_BOOST, launch.z);
            setDeltaMovement(velocity);
            this.hasImpulse = true;
            this.fallDistance = 0.0f;
            return;
        }

        // Without a launch, vanilla ground travel applies the rider's reduced input at the speed
        // set above.
        super.travel(new Vec3(sideways, 0.0, forward));
    }

    private boolean shouldLaunch() {
        return flapRequestTicks > 0 && onGround();
    }

    private boolean shouldRecoverFlight() {
        return flapRequestTicks > 0 && !onGround() && getDeltaMovement().y < 0.08;
    }

    private void travelAir(Player rider, float sideways, float forward) {
        fallDistance = 0.0f;
        setNoGravity(true);
        // The mob's pitch follows the rider's at 35%, capped at ±20 degrees; for example, a rider
        // at -60 gives -21, clamped to -20.
        setXRot(Mth.clamp(rider.getXRot() * 0.35f, -20.0f, 20.0f));

        Vec3 velocity = getDeltaMovement();
        Vec3 forwardVec = horizontalForwardVector();
        // A horizontal vector at 90 degrees to forward, along which positive sideways input
        // pushes.
        Vec3 leftVec = new Vec3(forwardVec.z, 0.0, -forwardVec.x);

        // Idle thrust always applies; only positive forward input adds more. Full forward while
        // sprinting gives 0.016 + 0.048 + 0.012 = 0.076 per tick.
        double thrust = AIR_IDLE_ACCEL + Math.max(0.0f, forward) * AIR_FORWARD_ACCEL;
        if (rider.isSprinting()) {
            thrust += 0.012;
        }

        velocity = velocity.add(forwardVec.scale(thrust));
        velocity = velocity.add(leftVec.scale(sideways * AIR_STRAFE_ACCEL));

        double vertical = velocity.y - AIR_GRAVITY;
        // Looking up past -12 degrees adds a little lift, looking down past 18 degrees removes
        // some, and pitch between the two adds nothing.
        if (rider.getXRot() < -12.0f) {
            vertical += AIR_LOOK_UP_BONUS;
        } else if (rider.getXRot() > 18.0f) {
            vertical -= AIR_LOOK_DOWN_BONUS;
        }

        if (consumeFlap()) {
            // A flap raises vertical speed to at least 0.35 and then adds 0.4. For example,
            // falling at -0.5 becomes 0.75, and rising at 0.5 becomes 0.9.
            vertical = Math.max(vertical, 0.35) + 0.4;
            playSound(ModSounds.KWEH.get(), 0.18f, 1.25f);
        }

        if (descendHeld) {
            vertical -= AIR_DESCEND_ACCEL;
        }

        // The clamp runs before drag, so the fastest climb is 0.92 × 0.96 ≈ 0.883 per tick and the
        // fastest fall is -0.68 × 0.96 ≈ -0.653.
        vertical = Mth.clamp(vertical, AIR_MAX_FALL, AIR_MAX_RISE);
        velocity = new Vec3(
                velocity.x * AIR_HORIZONTAL_DRAG,
                vertical * AIR_VERTICAL_DRAG,
                velocity.z * AIR_HORIZONTAL_DRAG
        );

        setDeltaMovement(velocity);
        // The mob moves itself here, with collision, instead of calling super.travel, so vanilla
        // gravity and friction do not act in flight.
        move(MoverType.SELF, getDeltaMovement());
        this.hasImpulse = true;

        if (horizontalCollision) {
            // Hitting a wall cuts horizontal speed to 60% and vertical speed to 85%.
            setDeltaMovement(getDeltaMovement().multiply(0.6, 0.85, 0.6));
        }

        // Checked after the move, so touchdown in this same tick lands the mob at once.
        if (onGround() && getDeltaMovement().y <= 0.08) {
            land();
        }
    }

    /**
     * Fires only with a pending request and no cooldown. It spends the request and starts a 7-tick
     * cooldown, so holding or repeating presses cannot flap more often than that.
     */
    private boolean consumeFlap() {
        if (flapRequestTicks <= 0 || flapCooldownTicks > 0) {
            return false;
        }
        flapRequestTicks = 0;
        flapCooldownTicks = FLAP_COOLDOWN_TICKS;
        return true;
    }

    private Vec3 horizontalForwardVector() {
        float yawRad = getYRot() * ((float) Math.PI / 180.0f);
        // With yaw 0 this is (0, 0, 1), facing +Z, matching the game's yaw convention.
        return new Vec3(-Mth.sin(yawRad), 0.0, Mth.cos(yawRad));
    }

    public float getWingAnimationSpeed() {
        if (!isAirborne()) {
            return 0.0f;
        }
        double horizontalSpeed = getDeltaMovement().horizontalDistance();
        // Zero on the ground. In flight it is 1.10 plus 3.2 per unit of horizontal speed, plus
        // 0.75 while the flap cooldown is above 4, which covers the first ticks after a flap. For
        // example, speed 0.3 with a fresh flap gives 2.81, which is clamped to 2.35.
        return (float) Mth.clamp(1.10 + horizontalSpeed * 3.2 + (flapCooldownTicks > 4 ? 0.75 : 0.0), 1.10, 2.35);
    }

    public float getWingAnimationStrength() {
        if (!isAirborne()) {
            return 0.0f;
        }
        double verticalMotion = Math.abs(getDeltaMovement().y);
        // Zero on the ground. In flight it starts at 0.45 and grows with vertical speed, a held
        // descend and a recent flap, capped at 1.0; for example, vy of -0.2 while descending gives
        // 0.45 + 0.38 + 0.18 = 1.01, which becomes 1.0.
        return (float) Mth.clamp(0.45 + verticalMotion * 1.9 + (descendHeld ? 0.18 : 0.0) + (flapCooldownTicks > 4 ? 0.28 : 0.0), 0.45, 1.0);
    }

    @Override
    public boolean canAddPassenger(Entity passenger) {
        // Only one rider at a time, and only players.
        return getPassengers().isEmpty() && passenger instanceof Player;
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        Entity passenger = getFirstPassenger();
        // Non-living first passengers give null, which travel treats as having no rider.
        return passenger instanceof LivingEntity living ? living : null;
    }

    @Override
    public boolean isPushable() {
        // A dismissing mob cannot be shoved by other entities.
        return !isDismissing();
    }

    @Override
    public boolean canSprintAsVehicle() {
        return true;
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float damageMultiplier, DamageSource damageSource) {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag output) {
        super.addAdditionalSaveData(output);
        if (ownerUuid != null) {
            output.putUUID("Owner", ownerUuid);
        }
        // Stored by enum name rather than ordinal, so reading it back does not depend on constant
        // order.
        output.putString("Variant", getVariant().name());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag input) {
        super.readAdditionalSaveData(input);
        // An absent Owner tag leaves the current owner field unchanged.
        if (input.hasUUID("Owner")) {
            this.ownerUuid = input.getUUID("Owner");
        }
        // A missing Variant falls back to YELLOW, and an unknown name throws
        // IllegalArgumentException from valueOf, which the catch also turns into YELLOW.
        String variantName = input.contains("Variant") ? input.getString("Variant") : WhistleItem.ChocoboVariant.YELLOW.name();
        try {
            setVariant(WhistleItem.ChocoboVariant.valueOf(variantName));
        } catch (IllegalArgumentException ignored) {
            setVariant(WhistleItem.ChocoboVariant.YELLOW);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.KWEH.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.KWEH.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.KWEH.get();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Every step plays the same quiet, high-pitched wooden horse step, whatever block is
        // underfoot.
        playSound(SoundEvents.HORSE_STEP_WOOD, 0.12f, 1.35f);
    }
}
