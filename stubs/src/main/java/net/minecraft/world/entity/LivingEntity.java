// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float xxa;
    public float yya;
    public float zza;
    private float speed;
    private float yBodyRot;
    private float yHeadRot;
    private float damageTaken;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        if (!isPassenger()) {
            travel(new Vec3(xxa, yya, zza));
        }
    }

    public void travel(Vec3 input) {
        double scale = onGround() ? speed : 0.02;
        double sin = Math.sin(Math.toRadians(getYRot()));
        double cos = Math.cos(Math.toRadians(getYRot()));
        Vec3 delta = getDeltaMovement().add(
                (input.x * cos - input.z * sin) * scale,
                isNoGravity() ? 0.0 : -0.08,
                (input.z * cos + input.x * sin) * scale);
        setDeltaMovement(delta);
        move(MoverType.SELF, delta);
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(getDeltaMovement().multiply(friction, 0.98, friction));
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeSupplier supplier = AttributeSupplier.DEFAULTS.get(getType());
        if (supplier == null) {
            throw new IllegalStateException("No attributes were put for " + getType());
        }
        return supplier.getValue(attribute);
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public float getYBodyRot() {
        return yBodyRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    /**
     * Damage piles up against max health with no invulnerability window, and true is always
     * returned, unlike the game, which can refuse a hit.
     */
    public boolean hurt(DamageSource source, float amount) {
        damageTaken += amount;
        if (damageTaken >= getAttributeValue(Attributes.MAX_HEALTH)) {
            playSound(getDeathSound(), 1.0f, 1.0f);
            discard();
        } else {
            playSound(getHurtSound(source), 1.0f, 1.0f);
        }
        return true;
    }

    /**
     * Null here, where the game's LivingEntity gives a generic hurt sound.
     */
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }
}
