// Stand-in for the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<?> TOOLS_AND_UTILITIES = new ResourceKey<>(ResourceLocation.withDefaultNamespace("tools_and_utilities"));
    public static final ResourceKey<?> SPAWN_EGGS = new ResourceKey<>(ResourceLocation.withDefaultNamespace("spawn_eggs"));
}
