// Stand-in for the game.
package net.minecraft.network.syncher;

/** Each serializer is the class of the values it carries. */
public final class EntityDataSerializers {
    public static final Class<Integer> INT = Integer.class;
    public static final Class<Boolean> BOOLEAN = Boolean.class;
}
