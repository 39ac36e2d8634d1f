// Stand-in for the game.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final SimpleContainer container;
    private final int index;

    public Slot(SimpleContainer container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    /**
     * No setChanged follows the write, unlike the game.
     */
    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }
}
