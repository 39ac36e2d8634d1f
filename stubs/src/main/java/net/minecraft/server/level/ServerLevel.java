// Stand-in for the game.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(false);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved() && entity.getVehicle() == null) {
                entity.tickCount++;
                entity.tick();
                for (Entity passenger : List.copyOf(entity.getPassengers())) {
                    passenger.tickCount++;
                    passenger.tick();
                    placePassenger(entity, passenger);
                }
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** The vehicle's position plus its type's passenger attachment, turned by the vehicle's yaw. */
    private static void placePassenger(Entity vehicle, Entity passenger) {
        Vec3 at = vehicle.getType().getPassengerAttachment();
        double yaw = Math.toRadians(vehicle.getYRot());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        passenger.setPos(
                vehicle.getX() + at.x * cos - at.z * sin,
                vehicle.getY() + at.y,
                vehicle.getZ() + at.z * cos + at.x * sin);
    }

    /**
     * Returns count and logs one event per particle; the game returns how many players the packet
     * reached.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        for (int i = 0; i < count; i++) {
            events.add("particle " + type.id());
        }
        return count;
    }
}
