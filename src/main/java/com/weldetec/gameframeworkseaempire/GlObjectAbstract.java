package com.weldetec.gameframeworkseaempire;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every drawn object. Positions and sizes are in game units: one unit is half the shorter
 * screen side, and the screen centre is the origin before the view offset is applied.
 */
public abstract class GlObjectAbstract {

    protected float posX = 0;
    protected float posY = 0;
    protected float posZ = 0;
    /** Degrees about z. */
    protected float rotZ = 0;
    protected float scaleX = 1;
    protected float scaleY = 1;
    protected float scaleZ = 1;
    protected float width = 0;
    protected float height = 0;
    /** Game units to GL units; both are equal, see updateScreenDimensions. */
    protected float screenAspectRatioX = 1;
    protected float screenAspectRatioY = 1;
    /** RGBA, premultiplied by alpha as the renderer's blending expects. */
    protected float[] color = { 1, 1, 1, 1 };
    protected FloatBuffer vertexBuffer;
    protected ByteBuffer indexBuffer;
    /** States from 1 up to (not including) 7 are drawn. */
    protected int objectState = 0;
    /** GL texture names of the renderer, indexed by bitmap position in the view's bitmap list. */
    protected int[] bitmapGlIds;
    /** Bitmap position of the drawn frame, -1 for none. */
    protected int currentBmpId = -1;
    /** Frames of this object: frame k is bitmap position bitmapIds[k]. */
    protected int[] bitmapIds;
    protected Random random;

    private float transformPosX = 0;
    private float transformPosY = 0;
    private boolean visible = true;
    private float screenWidth = 0; // in pixels
    private float screenHeight = 0;
    private float screenPixelUnit = 0; // pixels per game unit

    /**
     * Starts the object at state 1. Subclasses build their buffers before calling this; it leaves
     * them untouched.
     */
    public void initObject() {
        objectState = 1;
    }

    public void addTriangles(float[] vert, byte[] ind) {
        ByteBuffer vbb = ByteBuffer.allocateDirect(vert.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vert);
        vertexBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(ind.length);
        indexBuffer.put(ind);
        indexBuffer.position(0);
    }

    /**
     * Receives the surface size in pixels. The renderer's projection spans 2 GL units across the
     * width, so one game unit (half the shorter side) is min(w, h) / w GL units on both axes.
     */
    public void updateScreenDimensions(float w, float h) {
        screenWidth = w;
        screenHeight = h;
        // Same integer rounding as GlViewRenderer.getScreenPixelUnit().
        screenPixelUnit = (int) Math.min(w, h) / 2;
        screenAspectRatioX = Math.min(w, h) / w;
        screenAspectRatioY = screenAspectRatioX;
    }

    public abstract void doDraw(GL10 gl);

    /**
     * One game cycle; missedCycles tells how many cycles were skipped before it.
     */
    public void doWork(int missedCycles) {
    }

    public void setGlBitmapIds(int[] ids) {
        bitmapGlIds = ids;
    }

    public void setTransformPosX(float x) {
        transformPosX = x;
    }

    public void setTransformPosY(float y) {
        transformPosY = y;
    }

    /**
     * The x translation in GL units, with the view offset applied.
     */
    public float getDrawingPosX() {
        return (posX - transformPosX) * screenAspectRatioX;
    }

    public float getDrawingPosY() {
        return (posY - transformPosY) * screenAspectRatioY;
    }

    /**
     * The larger scaled side is used as half extent, which covers any rotation and the doubled
     * side of a continent.
     */
    public boolean isVisibleOnScreen() {
        float r = Math.max(width * scaleX, height * scaleY);
        return visible
                && Math.abs(posX - transformPosX) - r < screenWidth / screenPixelUnit / 2
                && Math.abs(posY - transformPosY) - r < screenHeight / screenPixelUnit / 2;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPosX(float x) {
        posX = x;
    }

    public void setPosY(float y) {
        posY = y;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setRotZ(float degrees) {
        rotZ = degrees;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setScale(float x, float y, float z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    /**
     * Takes effect at the next initObject().
     */
    public void setDimensions2D(float w, float h) {
        width = w;
        height = h;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setColor(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public float dstToPos(float x, float y) {
        return (float) Math.hypot(x - posX, y - posY);
    }

    /**
     * The object's area in view pixels (origin top left, y down) for touch tests. Rotation is
     * ignored.
     */
    public Rect getPixelObjectRect() {
        float x = screenWidth / 2 + (posX - transformPosX) * screenPixelUnit;
        float y = screenHeight / 2 - (posY - transformPosY) * screenPixelUnit;
        float w = width * scaleX / 2 * screenPixelUnit;
        float h = height * scaleY / 2 * screenPixelUnit;
        return new Rect((int) (x - w), (int) (y - h), (int) (x + w), (int) (y + h));
    }

    /**
     * Sets the frames and shows frame 0.
     */
    public void setUsedBitmaps(int[] ids) {
        bitmapIds = ids;
        setCurrentBitmap(0);
    }

    /**
     * Shows frame k; out of range shows nothing.
     */
    public void setCurrentBitmap(int k) {
        if (k >= 0 && k < bitmapIds.length) {
            currentBmpId = bitmapIds[k];
        } else {
            currentBmpId = -1;
        }
    }

    protected void initRandomGenerator() {
        random = new Random();
    }
}
