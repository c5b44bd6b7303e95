package com.weldetec.gameframeworkseaempire;

/**
 * Limits the frame rate of the control loop.
 */
public class FPSTimer {

    private int msPerFrame;
    private long nextFrame;

    public FPSTimer(int msPerFrame) {
        this.msPerFrame = msPerFrame;
        nextFrame = System.currentTimeMillis() + msPerFrame;
    }

    /**
     * Sleeps until msPerFrame have passed since the last true, then returns true. An interrupted
     * sleep returns false.
     */
    public boolean elapsed() {
        long wait = nextFrame - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return false;
            }
        }
        nextFrame = System.currentTimeMillis() + msPerFrame;
        return true;
    }
}
