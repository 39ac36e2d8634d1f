// Stand-in for the game.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Posted once on the mod bus; every DeferredRegister then creates its entries. */
public class RegisterEvent extends Event {
}
