package com.weldetec.gameframeworkseaempire;

/**
 * A button with a checked state: frame 0 shows unchecked, frame 1 checked.
 */
public class GlObjectCheckBox extends GlObjectButton {

    private boolean checked = false;

    public void setChecked(Boolean checked) {
        this.checked = checked;
        setCurrentBitmap(checked ? 1 : 0);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Called by the view when a touch on the checkbox is released.
     */
    public void toggleChecked() {
        setChecked(!checked);
    }
}
