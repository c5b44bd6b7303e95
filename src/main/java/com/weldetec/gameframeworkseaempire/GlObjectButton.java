package com.weldetec.gameframeworkseaempire;

/**
 * A bitmap that can be hit by a touch. The view reports its id when it is released.
 */
public class GlObjectButton extends GlObjectBitmap {

    private int buttonId = 0;
    private boolean clickedState = false;

    public void setButtonId(int id) {
        buttonId = id;
    }

    public int getButtonId() {
        return buttonId;
    }

    /**
     * Tests a touch point in view pixels against the button's area; getClickedState() tells the
     * result.
     */
    public void setClickedCoords(int x, int y) {
        clickedState = getPixelObjectRect().contains(x, y);
    }

    public boolean getClickedState() {
        return clickedState;
    }
}
