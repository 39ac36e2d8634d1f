// Stand-in for the game.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Inventory playerInventory;

    public ChestMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, SimpleContainer container, int rows) {
        super(menuType, containerId);
        if (container.getContainerSize() < rows * 9) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + rows * 9);
        }
        this.playerInventory = playerInventory;
        // Only container slots are added; the game's chest menu also adds the player's inventory
        // and hotbar slots.
        for (int slot = 0; slot < rows * 9; slot++) {
            addSlot(new Slot(container, slot));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty() || !playerInventory.add(stack)) {
            return ItemStack.EMPTY;
        }
        slot.set(ItemStack.EMPTY);
        return stack;
    }
}
