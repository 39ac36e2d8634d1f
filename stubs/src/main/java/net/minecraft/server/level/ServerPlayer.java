// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;
    public AbstractContainerMenu containerMenu;
    public Component containerTitle;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Does not close an already open menu first, as the game does.
     */
    public void openMenu(SimpleMenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        containerTitle = provider.getDisplayName();
    }

    /**
     * Sets null; the game returns to the player's inventory menu.
     */
    public void closeContainer() {
        containerMenu = null;
        containerTitle = null;
    }
}
