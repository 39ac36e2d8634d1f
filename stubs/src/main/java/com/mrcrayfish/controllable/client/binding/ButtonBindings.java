// Stand-in for the optional controller mod.
package com.mrcrayfish.controllable.client.binding;

public final class ButtonBindings {
    public static final ButtonBinding JUMP = new ButtonBinding();
}
