// Stand-in for the game.
package net.minecraft.world.entity.ai.navigation;

/** No paths are followed here, so stopping has nothing to end. */
public class PathNavigation {
    public void stop() {
    }
}
