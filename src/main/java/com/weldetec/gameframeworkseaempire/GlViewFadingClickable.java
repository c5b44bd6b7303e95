/*
 * Ramps the colour of every object in a GL view up from 0, keeps it at full for a set count, then
 * ramps it back down, and a touch can cut the shown time or the fade-in short. Status numbers
 * carry the steps: the fade-in ends by setting 2, status 3 moves to 4 once localCounter passes
 * mainScreenDuration or on a touch, and the fade-out ends by setting 6.
 */
package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GlViewFadingClickable extends GlViewAbstract {

    /**
     * These values are compared with the view's counters; 50 stays in effect until
     * setDurationTimes changes it.
     */
    protected int fadeInDuration = 50;
    protected int fadeOutDuration = 50;
    protected int mainScreenDuration = 50;

    public GlViewFadingClickable(Context context) {
        super(context);
    }

    public GlViewFadingClickable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationTimes(int fadeIn, int fadeOut, int mainScreen) {
        this.fadeInDuration = fadeIn;
        this.fadeOutDuration = fadeOut;
        this.mainScreenDuration = mainScreen;
    }

    /**
     * @param countMissedCycles - how many loops missed during rendering.
     */
    @Override
    protected void doStartAnimation(int countMissedCycles) {
        if (timeCounter < fadeInDuration) {
            for (int i = 0; i < glObjects.size(); i++) {
                // Each colour channel is localCounter / fadeInDuration, so 25 of 50 gives 0.5;
                // alpha stays at 1.
                glObjects.get(i).setColor((float) localCounter / fadeInDuration,
                        (float) localCounter / fadeInDuration,
                        (float) localCounter / fadeInDuration, 1.0f);
            }
        } else {
            viewStatus = 2;  // fading is finished
        }
    }

    /**
     * After the duration time of the main screen has passed, set new viewStatus.
     */
    @Override
    public Boolean doAllActions(int countMissedCycles) {
        if (viewStatus == 3 && localCounter > mainScreenDuration) {
            viewStatus = 4;
        }
        // The status changes before the superclass call, so that call already sees status 4.
        return super.doAllActions(countMissedCycles);
    }

    @Override
    protected void doEndAnimation(int countMissedCycles) {
        if (localCounter < fadeOutDuration) {
            for (int i = 0; i < glObjects.size(); i++) {
                // This mirrors the fade-in: at localCounter 10 of 50, each channel is 40/50 = 0.8,
                // falling to 0 at the end.
                glObjects.get(i).setColor(
                        (float) (fadeOutDuration - localCounter) / fadeOutDuration,
                        (float) (fadeOutDuration - localCounter) / fadeOutDuration,
                        (float) (fadeOutDuration - localCounter) / fadeOutDuration, 1.0f);
            }
        } else {
            viewStatus = 6;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (viewStatus == 3) {
            viewStatus = 4;
        }
        if (viewStatus == 1) {
            viewStatus = 5;
            // Mirroring the counter makes the fade-out start at the brightness already reached:
            // with both durations at 50, a touch at 20 (0.4) gives 30, and (50-30)/50 = 0.4.
            localCounter = fadeOutDuration - localCounter; // if touched during fading-in.
        }
        return true; // to receive complex touches.
    }

}
