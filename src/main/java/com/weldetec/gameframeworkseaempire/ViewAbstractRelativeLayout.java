package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the screens built from Android widgets. The constructor builds the children with
 * initObjects(); initDimensions() sizes them once, when the layout is first attached to its
 * window. MainActivity and MainControlThread drive a layout like a GlViewAbstract: status 7 means
 * finished, and doAllActions() is its per-frame hook.
 */
public abstract class ViewAbstractRelativeLayout extends RelativeLayout {

    protected Context context;
    /** Display height in pixels; the vertical extent. */
    protected int displayPixelsX;
    /** Display width in pixels; the horizontal extent. */
    protected int displayPixelsY;
    protected Boolean soundsEnabled = true;
    protected Boolean musicEnabled = true;

    protected int viewStatus = 0;
    /** Id of the clicked button or the exit code, 0 = none. */
    protected int buttonClicked = 0;
    protected boolean clickedView = false;

    private boolean dimensionsInitialised = false;
    /** Ids queued by addGlobalAction; the UI thread and the loop thread both use it. */
    private ArrayList<Integer> globalActions = new ArrayList<Integer>();

    public ViewAbstractRelativeLayout(Context context) {
        super(context);
        this.context = context;
        initObjects();
    }

    /**
     * Builds the children, without sizes.
     */
    protected abstract void initObjects();

    /**
     * Sizes the children; displayPixelsX and displayPixelsY are known here.
     */
    protected abstract void initDimensions();

    /**
     * Runs initDimensions once, after the setters that follow the constructor.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!dimensionsInitialised) {
            dimensionsInitialised = true;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            displayPixelsX = dm.heightPixels;
            displayPixelsY = dm.widthPixels;
            initDimensions();
        }
    }

    /**
     * Called by the control thread every frame.
     */
    protected void doAllActions() {
    }

    /**
     * @param size - text size, or -1 to leave it unset.
     * @param tf - typeface, or null for the default one.
     */
    protected TextView newText(String text, int size, int color, Typeface tf) {
        TextView t = new TextView(context);
        t.setText(text);
        if (size != -1) {
            t.setTextSize(size);
        }
        t.setTextColor(color);
        if (tf != null) {
            t.setTypeface(tf);
        }
        return t;
    }

    protected TextView newBoldText(String text, int size, int color, Typeface tf) {
        TextView t = newText(text, size, color, tf);
        t.setTypeface(tf, Typeface.BOLD);
        return t;
    }

    public void setViewStatus(int status) {
        viewStatus = status;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    /**
     * The view counts as clicked with this button id.
     */
    protected void setClickedButton(int id) {
        buttonClicked = id;
        clickedView = true;
    }

    /**
     * Finishes the screen (status 7) with this code as the clicked button.
     */
    protected void setExitCodeAndExit(int code) {
        // Status first: the control thread must not see the code before the screen is finished.
        viewStatus = 7;
        buttonClicked = code;
    }

    public int getClickedButton() {
        return buttonClicked;
    }

    public void clearClickedButton() {
        buttonClicked = 0;
    }

    /**
     * @return true once after setClickedButton.
     */
    public boolean getClickedView() {
        boolean clicked = clickedView;
        clickedView = false;
        return clicked;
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

    public void setSoundsEnabled(Boolean enabled) {
        soundsEnabled = enabled;
    }

    public void setMusicEnabled(Boolean enabled) {
        musicEnabled = enabled;
    }

    public Boolean getAllSoundsEnabled() {
        return soundsEnabled && musicEnabled;
    }

    /**
     * @return raw resource id of the screen's music, -1 if it has none.
     */
    public int getMusicId() {
        return -1;
    }
}
