package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Host set-up, not game code: plays the device's part that Robolectric lacks. Its GLSurfaceView
 * never gets a surface, so the current GL views' renderers are called here with a no-op GL10.
 */
public class Device {

    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    /** A GL10 whose every call does nothing and returns 0, false or null. */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                Class<?> t = method.getReturnType();
                return t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : null;
            });

    /** Registers every raw resource with Robolectric's MediaPlayer, as a device plays them. */
    public static void registerMedia(Context context) throws IllegalAccessException {
        for (Field f : com.weldetec.seaempire.R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + context.getPackageName() + "/" + f.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    public static View currentView(MainActivity activity) {
        return activity.currentView;
    }

    /** Gives each GL view in the tree a surface on first sight, then draws a frame. */
    public static void draw(View view) {
        if (view instanceof GlViewAbstract) {
            GlViewRenderer r = ((GlViewAbstract) view).getRenderer();
            if (r != null) {
                if (r.getScreenWidth() == 0) {
                    r.onSurfaceCreated(GL, null);
                    r.onSurfaceChanged(GL, WIDTH, HEIGHT);
                }
                r.onDrawFrame(GL);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Runs the device while the control thread works: frames are drawn and the UI thread's
     * messages handled, until the current view is of the given class or the time is up.
     */
    public static View runUntil(MainActivity activity, Class<?> viewClass, long millis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            View v = activity.currentView;
            if (viewClass.isInstance(v)) {
                return v;
            }
            if (v != null) {
                draw(v);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity.currentView;
    }
}
