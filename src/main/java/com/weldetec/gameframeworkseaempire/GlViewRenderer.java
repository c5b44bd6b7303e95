package com.weldetec.gameframeworkseaempire;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Class that draws all the GlObjects and implements Renderer interface. Each drawn object is an
 * instance of the classes: GlObjectAbstract. Because the framework supports orientation changes,
 * then each renewal of orientation for each object calling the method
 * GlObjectAbstract.updateScreenDimensions().
 */

public class GlViewRenderer implements GLSurfaceView.Renderer {

    private static final String LOG_TAG = GlViewRenderer.class.getSimpleName();
    private ArrayList<GlObjectAbstract> glObjects;
    private ArrayList<Bitmap> glBitmaps;
    private ArrayList<Integer> glObjectLayers; // draw layer of each object, parallel to glObjects
    private int[] glBitmapIds;

    private int screenWidth; // need for set projection and for recreate every object on rotation.
    private int screenHeight;
    private float screenGlWidth; // screen width and height in gl units
    private float screenGlHeight;
    private int screenPixelsUnit = 0;
    private float viewMoveX = 0;
    private float viewMoveY = 0;
    private Boolean readyForRender = false;

    public void setObjects(ArrayList<GlObjectAbstract> array) {
        this.glObjects = array;
    }

    public void setBitmaps(ArrayList<Bitmap> array) {
        this.glBitmaps = array;
    }

    public void setObjectLayers(ArrayList<Integer> array) {
        this.glObjectLayers = array;
    }

    private void initBitmaps(GL10 gl) {
        // Texture ids follow list order. Objects index this same array by bitmap position.
        glBitmapIds = new int[glBitmaps.size()];
        gl.glGenTextures(glBitmaps.size(), glBitmapIds, 0);

        for (int i = 0; i < glBitmaps.size(); i++) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, glBitmapIds[i]); // bind an array with this id's.
            // when texture area is small, bilinear filter by minification
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                    GL10.GL_LINEAR);
            // when texture area is large, bilinear filter by magnification
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
                    GL10.GL_LINEAR);
            // the texture wraps over at the edges (repeat)
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
                    GL10.GL_REPEAT);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
                    GL10.GL_REPEAT);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, glBitmaps.get(i), 0);
        }
        // Every object shares the same id array, so bitmap indexes must match the glBitmaps order.
        for (GlObjectAbstract obj : glObjects) {
            obj.setGlBitmapIds(glBitmapIds);
        }
    }

    public int getGlBitmapId(int bitmapNum) {
        if (bitmapNum >= 0 && bitmapNum < glBitmapIds.length) {
            return glBitmapIds[bitmapNum];
        } else {
            // -1 is returned for any index outside the array.
            return -1;
        }
    }

    /**
     * Sets up the GL state and loads all bitmaps as textures.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (glBitmaps == null) {
            glBitmaps = new ArrayList<Bitmap>();
        }
        if (glObjects == null) {
            glObjects = new ArrayList<GlObjectAbstract>();
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glShadeModel(GL10.GL_SMOOTH);
        // nicest perspective correction
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_BLEND);
        // GL_ONE as the source factor expects colours already multiplied by alpha. Dimming RGB
        // with alpha 1 therefore fades toward black.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        initBitmaps(gl);
    }

    /**
     * After screen turning need to reinitialize all vertex buffers.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (height == 0) {
            // A zero height is raised to 1 so the ratio stays finite.
            height = 1; // To prevent a division by zero.
        }
        gl.glViewport(0, 0, width, height);
        float ratio = (float)width / height;
        // x spans -1..1 and y is scaled by the aspect ratio; for example, 800x480 gives y in
        // -0.6..0.6.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(-1, 1, -1 / ratio, 1 / ratio, -100, 100); // left, right, bottom, top, near, far
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        screenWidth = width;
        screenHeight = height;
        // The shorter side is always 2 GL units, and screenPixelsUnit is half of it in pixels.
        if (width > height) {
            screenGlWidth = 2 * ratio;
            screenGlHeight = 2;
            screenPixelsUnit = height / 2;
        } else {
            screenGlWidth = 2;
            screenGlHeight = 2 / ratio;
            screenPixelsUnit = width / 2;
        }
        // initObject builds vertices from the new dimensions, so it must follow
        // updateScreenDimensions.
        for (GlObjectAbstract obj : glObjects) {
            obj.updateScreenDimensions(width, height);
            obj.initObject();
        }
        readyForRender = true;
    }

    public void addGlObject(GlObjectAbstract obj) {

        // This uses the current ids and sizes. Before the surface callbacks, ids are null and
        // sizes are 0.
        obj.setGlBitmapIds(glBitmapIds);
        obj.updateScreenDimensions(screenWidth, screenHeight);
        obj.initObject();
        this.glObjects.add(obj);
    }

    /**
     * Like addGlObject(obj), but obj and its layer go before the first object of a higher layer,
     * so it is drawn over lower layers and under higher ones.
     */
    public void addGlObject(GlObjectAbstract obj, int layer) {
        obj.setGlBitmapIds(glBitmapIds);
        obj.updateScreenDimensions(screenWidth, screenHeight);
        obj.initObject();
        int i = 0;
        while (i < glObjectLayers.size() && glObjectLayers.get(i) <= layer) {
            i++;
        }
        this.glObjects.add(i, obj);
        glObjectLayers.add(i, layer);
    }

    public Boolean readyForRender() {
        return readyForRender;
    }

    public void setViewMovePos(float moveX, float moveY) {
        // Only X is negated.
        viewMoveX = -moveX;
        viewMoveY = moveY;
    }

    /**
     * Drawing is every frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        if (readyForRender) {
            // The flag is cleared during drawing, so readyForRender() returns false mid-frame.
            readyForRender = false;
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            if (glObjects != null) {
                for (GlObjectAbstract obj : glObjects) {
                    obj.setTransformPosX(viewMoveX);
                    obj.setTransformPosY(viewMoveY);
                    if (obj.isVisibleOnScreen()) {
                        // Each object starts from the identity matrix, because doDraw translates
                        // and scales it.
                        gl.glLoadIdentity();
                        obj.doDraw(gl);
                    }

                }
            }
            readyForRender = true;
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getScreenGlWidth() {
        return screenGlWidth;
    }

    public float getScreenGlHeight() {
        return screenGlHeight;
    }

    public int getScreenPixelUnit() {
        return screenPixelsUnit;
    }

    public float getScreenAspectRatio() {
        if (screenHeight <= 0 || screenWidth <= 0) {
            return 1;
        } else {
            // This returns height over width, not width over height; for example, 480x800 gives
            // 1.667. It returns 1 until sizes are known.
            return (float) screenHeight / screenWidth;
        }
    }

}
