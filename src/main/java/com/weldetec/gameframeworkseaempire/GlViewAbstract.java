package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the OpenGL views. A view is described by an XML file (res/xml/view_*.xml): its bitmaps,
 * objects, sounds and music. Statuses: 1 start animation, 2 goes to 3, 3 main action, 4 goes to 5,
 * 5 end animation, 6 goes to 7, 7 finished; -1 and 0 mean not running. timeCounter counts the
 * cycles since the view (re)started and localCounter the cycles since the current status was set.
 */
public abstract class GlViewAbstract extends GLSurfaceView {

    private static final String LOG_TAG = GlViewAbstract.class.getSimpleName();

    protected ArrayList<GlObjectAbstract> glObjects = new ArrayList<GlObjectAbstract>();
    /** Draw layer of each object, parallel to glObjects. */
    protected ArrayList<Integer> glObjectLayers = new ArrayList<Integer>();
    protected ArrayList<Bitmap> glBitmaps = new ArrayList<Bitmap>();
    protected GlViewRenderer renderer;
    protected SoundManager soundMan;
    protected AccelerometerEventListener sensorListener;

    protected Boolean soundsEnabled = true;
    protected Boolean musicEnabled = true;

    protected int viewStatus = 0;
    protected int timeCounter = 0;
    protected int localCounter = 0;
    protected boolean viewPaused = false;

    protected int buttonPress = 0;
    /** Id of the released GlObjectButton, 0 = none. */
    protected int buttonClicked = 0;
    /** Id of the toggled GlObjectCheckBox, 0 = none. */
    protected int checkboxReleased = 0;
    protected boolean clickedView = false;

    protected int pointerMoveStartX;
    protected int pointerMoveStartY;
    protected float pointerMoveCurrentX;
    protected float pointerMoveCurrentY;
    protected boolean movingView = false;
    protected float viewMoveX = 0;
    protected float viewMoveY = 0;
    protected float viewMoveXmin = 0;
    protected float viewMoveXmax = 0;
    protected float viewMoveYmin = 0;
    protected float viewMoveYmax = 0;

    private int xmlIdConfig = 0;
    private int musicId = -1;
    /** Drawable ids of the described bitmaps, so setViewStatus(1) can load them again. */
    private ArrayList<Integer> bitmapResIds = new ArrayList<Integer>();
    private boolean rendererStarted = false;
    /** Ids queued by addGlobalAction; the UI thread and the loop thread both use it. */
    private ArrayList<Integer> globalActions = new ArrayList<Integer>();

    public GlViewAbstract(Context context) {
        super(context);
    }

    public GlViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ------------------------------------------------------------------------
    // LOADING
    // ------------------------------------------------------------------------

    /**
     * Stores the id of the view description XML; setRenderer loads it.
     */
    public void setXmlIdConfig(int xmlResId) {
        xmlIdConfig = xmlResId;
    }

    /**
     * Keeps the renderer and loads the view described by setXmlIdConfig.
     */
    public void setRenderer(GlViewRenderer glRenderer) {
        renderer = glRenderer;
        if (xmlIdConfig != 0) {
            initViewFromXML(getResources().getXml(xmlIdConfig));
        } else {
            startRenderer();
        }
    }

    public GlViewRenderer getRenderer() {
        return renderer;
    }

    /**
     * Loads the bitmaps, objects, sounds and music of the view, calls initGlObjects and hands
     * everything to the renderer. Without a renderer a new one is installed.
     */
    public void initViewFromXML(XmlResourceParser parser) {
        String pkg = getContext().getPackageName();
        soundMan = new SoundManager();
        soundMan.initSounds(getContext());
        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("view") && parser.getAttributeValue(null, "music") != null) {
                        musicId = getResources().getIdentifier(parser.getAttributeValue(null, "music"), "raw", pkg);
                    }
                    if (tag.equals("bitmap")) {
                        int resId = getResources().getIdentifier(parser.getAttributeValue(null, "name"), "drawable", pkg);
                        bitmapResIds.add(resId);
                        glBitmaps.add(BitmapFactory.decodeResource(getResources(), resId));
                    }
                    if (tag.equals("sound")) {
                        soundMan.addSound(getResources().getIdentifier(parser.getAttributeValue(null, "name"), "raw", pkg), 1f, 1f);
                    }
                    if (tag.equals("object")) {
                        glObjects.add(newObjectFromXML(parser));
                        glObjectLayers.add(0);
                    }
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
        }
        parser.close();
        initGlObjects();
        if (renderer == null) {
            renderer = new GlViewRenderer();
        }
        startRenderer();
    }

    /**
     * Builds one described object: type bitmap, button or checkbox; bitmaps are glBitmaps indexes,
     * and x, y (centre), width, height are in game units.
     */
    private GlObjectAbstract newObjectFromXML(XmlResourceParser parser) {
        String type = parser.getAttributeValue(null, "type");
        GlObjectAbstract obj;
        if (type.equals("button")) {
            obj = new GlObjectButton();
        } else if (type.equals("checkbox")) {
            obj = new GlObjectCheckBox();
        } else {
            obj = new GlObjectBitmap();
        }
        if (obj instanceof GlObjectButton) {
            ((GlObjectButton) obj).setButtonId(Integer.parseInt(parser.getAttributeValue(null, "id")));
        }
        String[] bmps = parser.getAttributeValue(null, "bitmaps").split(",");
        int[] ids = new int[bmps.length];
        for (int i = 0; i < bmps.length; i++) {
            ids[i] = Integer.parseInt(bmps[i].trim());
        }
        obj.setUsedBitmaps(ids);
        obj.setPosX(Float.parseFloat(parser.getAttributeValue(null, "x")));
        obj.setPosY(Float.parseFloat(parser.getAttributeValue(null, "y")));
        obj.setDimensions2D(Float.parseFloat(parser.getAttributeValue(null, "width")),
                Float.parseFloat(parser.getAttributeValue(null, "height")));
        return obj;
    }

    /**
     * Hands objects, bitmaps and layers to the renderer, and the renderer to GLSurfaceView once.
     */
    private void startRenderer() {
        renderer.setObjects(glObjects);
        renderer.setBitmaps(glBitmaps);
        renderer.setObjectLayers(glObjectLayers);
        if (!rendererStarted) {
            rendererStarted = true;
            super.setRenderer(renderer);
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        }
    }

    /**
     * Creates the view's own objects, after the described ones are loaded. Subclasses may append
     * to glObjects and glBitmaps or replace them.
     */
    public void initGlObjects() {
    }

    public void clearAllBitmaps() {
        for (Bitmap b : glBitmaps) {
            b.recycle();
        }
        glBitmaps.clear();
    }

    // ------------------------------------------------------------------------
    // LIFE CYCLE
    // ------------------------------------------------------------------------

    /**
     * Status 1 restarts both counters and loads the described bitmaps again if they were cleared;
     * any status restarts localCounter.
     */
    public void setViewStatus(int status) {
        viewStatus = status;
        localCounter = 0;
        if (status == 1) {
            timeCounter = 0;
            if (glBitmaps.isEmpty()) {
                for (int resId : bitmapResIds) {
                    glBitmaps.add(BitmapFactory.decodeResource(getResources(), resId));
                }
            }
        }
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewPause(boolean pause) {
        viewPaused = pause;
    }

    public boolean isViewPaused() {
        return viewPaused;
    }

    /**
     * One cycle. Does nothing and returns false while paused or while the renderer is not ready.
     */
    public Boolean doAllActions(int missedCycles) {
        if (viewPaused || !getReadyForRender()) {
            return false;
        }
        timeCounter++;
        localCounter++;
        switch (viewStatus) {
            case 1:
                doStartAnimation(missedCycles);
                break;
            case 2:
                setViewStatus(3);
                break;
            case 3:
                doMainAction(missedCycles);
                break;
            case 4:
                setViewStatus(5);
                break;
            case 5:
                doEndAnimation(missedCycles);
                break;
            case 6:
                setViewStatus(7);
                break;
        }
        return true;
    }

    protected void doStartAnimation(int missedCycles) {
    }

    protected void doMainAction(int missedCycles) {
    }

    protected void doEndAnimation(int missedCycles) {
    }

    public boolean getReadyForRender() {
        return renderer != null && renderer.readyForRender();
    }

    public void doDraw() {
        requestRender();
    }

    // ------------------------------------------------------------------------
    // VIEW MOVING
    // ------------------------------------------------------------------------

    /**
     * While a drag is going on, its offset is added, so the drag shows before it is committed.
     */
    public float getViewMoveX() {
        return viewMoveX + (movingView ? pointerMoveCurrentX : 0);
    }

    public float getViewMoveY() {
        return viewMoveY + (movingView ? pointerMoveCurrentY : 0);
    }

    protected void moveViewX(float x) {
        viewMoveX = Math.min(Math.max(x, viewMoveXmin), viewMoveXmax);
    }

    protected void moveViewY(float y) {
        viewMoveY = Math.min(Math.max(y, viewMoveYmin), viewMoveYmax);
    }

    // ------------------------------------------------------------------------
    // SOUNDS
    // ------------------------------------------------------------------------

    public void setSoundsEnabled(Boolean enabled) {
        soundsEnabled = enabled;
    }

    public void setMusicEnabled(Boolean enabled) {
        musicEnabled = enabled;
    }

    /**
     * @return raw resource id of the view's music, -1 if it has none.
     */
    public int getMusicId() {
        return musicId;
    }

    /**
     * @param index - order of the sound in the view XML.
     */
    public void playSound(int index) {
        if (soundsEnabled) {
            soundMan.playSound(index);
        }
    }

    public void setSensorListener(AccelerometerEventListener listener) {
        sensorListener = listener;
    }

    // ------------------------------------------------------------------------
    // TOUCH AND ACTIONS
    // ------------------------------------------------------------------------

    /**
     * On release the view counts as clicked, a hit button gives its id and a hit checkbox toggles
     * and gives its id. Hit tests are in view pixels.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            buttonPress = 1;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            buttonPress = 0;
            clickedView = true;
            for (GlObjectAbstract obj : glObjects) {
                if (obj instanceof GlObjectButton) {
                    GlObjectButton but = (GlObjectButton) obj;
                    but.setClickedCoords((int) event.getX(), (int) event.getY());
                    if (but.getClickedState()) {
                        if (but instanceof GlObjectCheckBox) {
                            ((GlObjectCheckBox) but).toggleChecked();
                            checkboxReleased = but.getButtonId();
                        } else {
                            buttonClicked = but.getButtonId();
                        }
                    }
                }
            }
        }
        return true;
    }

    public int getClickedButton() {
        return buttonClicked;
    }

    public void clearClickedButton() {
        buttonClicked = 0;
    }

    /**
     * @return true once after a touch on the view.
     */
    public boolean getClickedView() {
        boolean clicked = clickedView;
        clickedView = false;
        return clicked;
    }

    public int getCheckboxReleased() {
        return checkboxReleased;
    }

    public void clearCheckboxReleased() {
        checkboxReleased = 0;
    }

    protected synchronized void addGlobalAction(int id) {
        globalActions.add(id);
    }

    /**
     * @return the first queued action id, or -1 if none is queued.
     */
    public synchronized int getCalledGlobalActionId() {
        return globalActions.isEmpty() ? -1 : globalActions.get(0);
    }

    public synchronized void clearCalledGlobalActionId() {
        if (!globalActions.isEmpty()) {
            globalActions.remove(0);
        }
    }

    /**
     * @return a copy of the queued action ids.
     */
    public synchronized ArrayList<Integer> getGlobalActions() {
        return new ArrayList<Integer>(globalActions);
    }

    public synchronized void clearCalledGlobalActionsId() {
        globalActions.clear();
    }
}
