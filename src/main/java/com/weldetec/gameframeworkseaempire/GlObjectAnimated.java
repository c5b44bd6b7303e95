package com.weldetec.gameframeworkseaempire;

/**
 * A bitmap that turns by itself, steps through its frames and stays inside its moving limits.
 */
public class GlObjectAnimated extends GlObjectBitmap {

    private float rotationSpeedZ = 0;
    private float minX = -Float.MAX_VALUE;
    private float minY = -Float.MAX_VALUE;
    private float maxX = Float.MAX_VALUE;
    private float maxY = Float.MAX_VALUE;
    private int frame = 0;
    private int frameWait = 0;

    /**
     * @param speed - degrees per cycle.
     */
    public void setRotationSpeedZ(float speed) {
        rotationSpeedZ = speed;
    }

    public void setMovingLimits(float xMin, float yMin, float xMax, float yMax) {
        minX = xMin;
        minY = yMin;
        maxX = xMax;
        maxY = yMax;
    }

    /**
     * Also restarts the wait before the next frame.
     */
    @Override
    public void setCurrentBitmap(int k) {
        super.setCurrentBitmap(k);
        frame = k;
        frameWait = 0;
    }

    /**
     * Counts missed cycles too. The frame advances after at least 14 cycles, as the sea's does.
     */
    @Override
    public void doWork(int missedCycles) {
        rotZ = (rotZ + rotationSpeedZ * (missedCycles + 1)) % 360;
        posX = Math.max(minX, Math.min(maxX, posX));
        posY = Math.max(minY, Math.min(maxY, posY));
        if ((frameWait += missedCycles + 1) > 13) {
            setCurrentBitmap((frame + 1) % bitmapIds.length);
        }
    }
}
