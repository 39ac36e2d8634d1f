// Stand-in for the game.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** Each game the host starts gets a new bus. */
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
