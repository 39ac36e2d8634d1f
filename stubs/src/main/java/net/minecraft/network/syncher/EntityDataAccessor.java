// Stand-in for the game.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
