// Stand-in for the game.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DeferredSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    /**
     * Spawns two blocks ahead at height zero on any use; the game's egg spawns at a clicked block
     * instead.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide) {
            Mob mob = type.get().create(level);
            double yaw = Math.toRadians(player.getYRot());
            mob.moveTo(player.getX() - Math.sin(yaw) * 2.0, 0.0, player.getZ() + Math.cos(yaw) * 2.0, player.getYRot() + 180.0f, 0.0f);
            level.addFreshEntity(mob);
        }
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }
}
