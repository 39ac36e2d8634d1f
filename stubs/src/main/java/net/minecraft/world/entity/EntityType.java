// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Width is ignored and only height is kept, while the game's builder records both as the entity's
 * dimensions.
 */
public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final String id;
    private final float height;
    private final Vec3 passengerAttachment;

    private EntityType(EntityFactory<T> factory, String id, float height, Vec3 passengerAttachment) {
        this.factory = factory;
        this.id = id;
        this.height = height;
        this.passengerAttachment = passengerAttachment;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getHeight() {
        return height;
    }

    public Vec3 getPassengerAttachment() {
        return passengerAttachment;
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float height;
        private Vec3 passengerAttachment = Vec3.ZERO;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public Builder<T> passengerAttachments(Vec3... attachments) {
            this.passengerAttachment = attachments[0];
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, id, height, passengerAttachment);
        }
    }
}
