/*
 * Keeps a yellow chocobo fixed in place as a stationary, unrideable mob, and opens a menu when a
 * player interacts with it on the server. On its first tick it records its position as home. After
 * that, every server tick it stops navigation, zeroes velocity and snaps back to home if it has
 * drifted. It also turns slowly toward a random yaw that it re-picks after a cooldown, and now and
 * then starts a short synced flap countdown that the wing-animation getters read on both sides.
 * Home, turn state and flap countdown are all written to and read from save data, so a reloaded
 * entity resumes where it was.
 */
package com.example.chocobowhistles.entity;

import com.example.chocobowhistles.item.WhistleItem;
import com.example.chocobowhistles.screen.AlphaChocoboMenu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AlphaChocoboEntity extends ChocoboEntity {
    /**
     * Synced countdown of idle-flap ticks. The server decrements it in tick, and both sides read
     * it through the wing-animation getters, so clients see the flap without extra packets.
     */
    private static final EntityDataAccessor<Integer> IDLE_FLAP_TICKS = SynchedEntityData.defineId(
            AlphaChocoboEntity.class,
            EntityDataSerializers.INT
    );

    /**
     * Home coordinates are only meaningful once homeSet is true. That happens either in the first
     * tick or when loaded from save data with HomeSet stored.
     */
    private double homeX;
    private double homeY;
    private double homeZ;
    private boolean homeSet;
    /**
     * Target yaw for the idle turn. It starts at the spawn rotation and is replaced by setHome and
     * by each random pick in tick.
     */
    private float idleTargetYaw = getYRot();
    /**
     * Ticks left before a new random target yaw is picked; zero means pick on the next server
     * tick.
     */
    private int idleTurnCooldown;

    public AlphaChocoboEntity(EntityType<? extends ChocoboEntity> entityType, Level level) {
        super(entityType, level);
        setVariant(WhistleItem.ChocoboVariant.YELLOW);
        // Persistence keeps the mob from despawning under the usual Mob despawn rules.
        setPersistenceRequired();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IDLE_FLAP_TICKS, 0);
    }

    @Override
    protected void registerGoals() {
        // Only look goals are registered, so no goal ever asks it to walk.
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    protected boolean shouldAutoDismissWithoutPassenger() {
        // Returning false here and in the next hook means the parent's tick and removePassenger
        // never call beginDismissal on this entity.
        return false;
    }

    @Override
    protected boolean shouldDismissOnPassengerRemoved() {
        return false;
    }

    @Override
    public boolean canAddPassenger(Entity passenger) {
        // No entity can mount it, so the parent's rider-driven travel branches never run here.
        return false;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (level().isClientSide) {
            // The client returns without opening anything; only the server side builds and opens
            // the menu below.
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // The menu factory captures this entity, so the opened menu is bound to this alpha
            // chocobo.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, ignoredPlayer) -> new AlphaChocoboMenu(containerId, inventory, this),
                    Component.translatable("entity.chocobowhistles.alpha_chocobo")
            ));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void tick() {
        super.tick();

        // Runs on both sides until home is captured. After a load with HomeSet true it is skipped,
        // so the restored home is kept.
        if (!homeSet) {
            setHome();
        }

        // Alpha chocobo is always yellow
        setVariant(WhistleItem.ChocoboVariant.YELLOW);

        // Force permanent grounded state
        setNoGravity(false);
        fallDistance = 0.0f;
        // Clears the synced airborne flag and pitch every tick, so the parent wing getters keep
        // returning zero unless the idle flap overrides them.
        setAirborneStateForSubclass(false);

        if (!level().isClientSide) {
            // Stopping navigation and zeroing velocity each server tick leaves rotation as the
            // only motion.
            getNavigation().stop();
            setDeltaMovement(Vec3.ZERO);

            // Wander-free home lock.
            if (distanceToSqr(homeX, homeY, homeZ) > 0.0025) {
                moveTo(homeX, homeY, homeZ, getYRot(), getXRot());
            }

            if (idleTurnCooldown > 0) {
                idleTurnCooldown--;
            } else {
                idleTargetYaw = random.nextFloat() * 360.0f;
                // The next pick waits between 50 and 139 ticks, because nextInt(90) yields 0 to
                // 89.
                idleTurnCooldown = 50 + random.nextInt(90);
            }

            // Turns at most 2.2 degrees per tick. For example, from 350 toward 10, wrapDegrees
            // gives +20, which is clamped to 2.2, giving 352.2. Body and head are set to the same
            // yaw so they never lag the body.
            float newYaw = stepAngleTowards(getYRot(), idleTargetYaw, 2.2f);
            setYRot(newYaw);
            setYBodyRot(newYaw);
            setYHeadRot(newYaw);

            int flapTicks = getEntityData().get(IDLE_FLAP_TICKS);
            if (flapTicks > 0) {
                getEntityData().set(IDLE_FLAP_TICKS, flapTicks - 1);
            } else if (random.nextInt(90) == 0) {
                getEntityData().set(IDLE_FLAP_TICKS, 14 + random.nextInt(8));
            }
        }
    }

    private void setHome() {
        this.homeX = getX();
        this.homeY = getY();
        this.homeZ = getZ();
        this.homeSet = true;
        this.idleTargetYaw = getYRot();
    }

    /**
     * wrapDegrees maps the difference into -180..180, so the step always takes the shorter way
     * round before the clamp limits its size.
     */
    private static float stepAngleTowards(float current, float target, float maxStep) {
        float delta = Mth.wrapDegrees(target - current);
        return current + Mth.clamp(delta, -maxStep, maxStep);
    }

    @Override
    public float getWingAnimationSpeed() {
        // While a flap is counting down, fixed values replace the parent's airborne-based ones.
        // Otherwise the parent returns 0 because this entity is never airborne.
        if (getEntityData().get(IDLE_FLAP_TICKS) > 0) {
            return 1.45f;
        }
        return super.getWingAnimationSpeed();
    }

    @Override
    public float getWingAnimationStrength() {
        if (getEntityData().get(IDLE_FLAP_TICKS) > 0) {
            return 0.58f;
        }
        return super.getWingAnimationStrength();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag output) {
        super.addAdditionalSaveData(output);
        output.putDouble("HomeX", homeX);
        output.putDouble("HomeY", homeY);
        output.putDouble("HomeZ", homeZ);
        output.putBoolean("HomeSet", homeSet);
        output.putFloat("IdleTargetYaw", idleTargetYaw);
        output.putInt("IdleTurnCooldown", idleTurnCooldown);
        output.putInt("IdleFlapTicks", getEntityData().get(IDLE_FLAP_TICKS));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag input) {
        super.readAdditionalSaveData(input);
        // Any missing key falls back to the current position, rotation or zero. If HomeSet is
        // absent it is false, so the next tick captures home at the loaded position.
        this.homeX = input.contains("HomeX") ? input.getDouble("HomeX") : getX();
        this.homeY = input.contains("HomeY") ? input.getDouble("HomeY") : getY();
        this.homeZ = input.contains("HomeZ") ? input.getDouble("HomeZ") : getZ();
        this.homeSet = input.contains("HomeSet") && input.getBoolean("HomeSet");
        this.idleTargetYaw = input.contains("IdleTargetYaw") ? input.getFloat("IdleTargetYaw") : getYRot();
        this.idleTurnCooldown = input.contains("IdleTurnCooldown") ? input.getInt("IdleTurnCooldown") : 0;
        getEntityData().set(IDLE_FLAP_TICKS, input.contains("IdleFlapTicks") ? input.getInt("IdleFlapTicks") : 0);
        // Applied after the parent read, which may have set a stored variant, so the alpha always
        // ends up yellow.
        setVariant(WhistleItem.ChocoboVariant.YELLOW);
    }
}
