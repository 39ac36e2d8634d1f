// Stand-in for the optional controller mod.
package com.mrcrayfish.controllable.client.binding;

public class ButtonBinding {
    private boolean buttonDown;

    public boolean isButtonDown() {
        return buttonDown;
    }

    public void setButtonDown(boolean buttonDown) {
        this.buttonDown = buttonDown;
    }
}
