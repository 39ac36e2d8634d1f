package com.example.chocobowhistles.screen;

import com.example.chocobowhistles.entity.AlphaChocoboEntity;
import com.example.chocobowhistles.item.ModItems;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * One chest row offering a yellow, a white and a black whistle, new stacks each time it opens.
 */
public class AlphaChocoboMenu extends ChestMenu {
    private final AlphaChocoboEntity alphaChocobo;

    public AlphaChocoboMenu(int containerId, Inventory inventory, AlphaChocoboEntity alphaChocobo) {
        super(MenuType.GENERIC_9x1, containerId, inventory, whistles(), 1);
        this.alphaChocobo = alphaChocobo;
    }

    private static SimpleContainer whistles() {
        SimpleContainer container = new SimpleContainer(9);
        container.setItem(0, ModItems.yellowStack());
        container.setItem(1, ModItems.whiteStack());
        container.setItem(2, ModItems.blackStack());
        return container;
    }

    /**
     * Open while the Alpha chocobo is alive and the player stays within 8 blocks of it.
     */
    @Override
    public boolean stillValid(Player player) {
        return alphaChocobo.isAlive() && player.distanceToSqr(alphaChocobo) <= 64.0;
    }
}
