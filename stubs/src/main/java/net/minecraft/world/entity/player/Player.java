// Stand-in for the game.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>of(null, MobCategory.MISC)
            .sized(0.6f, 1.8f).build("minecraft:player");

    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean sprinting;

    protected Player(Level level) {
        super(TYPE, level);
        setSpeed(0.1f);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * The hand is ignored, so the off hand also gives the selected slot, unlike the game.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getSelected();
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
