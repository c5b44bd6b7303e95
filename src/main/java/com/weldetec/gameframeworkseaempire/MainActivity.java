package com.weldetec.gameframeworkseaempire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class MainActivity extends Activity {

    // ------------------------------------------------------------------------
    // VARIABLES
    // ------------------------------------------------------------------------

    protected static final String LOG_TAG = GlViewAbstract.class.getSimpleName();
    /**
     * Preferences use the keys "musicEnable" and "soundsEnable".
     */
    public static final String SETTINGS_NAME = "FrameworkSettings";
    protected SharedPreferences settings;

    protected MainControlThread viewThread;
    protected String nameXmlControl = "control_view";
    protected int speed = 25;

    protected boolean mRun = false; // for thread cycle
    protected View currentView = null;
    protected int currentViewId = -1;
    protected Boolean soundsEnabled = true;
    protected Boolean musicEnabled = true;
    protected Boolean useAccelerometer = false;
    // Display height (X) and width (Y) in pixels, as the layouts have them; -1 until onCreate.
    protected int displayPixelsX = -1, displayPixelsY = -1;

    protected MediaPlayer mPlayer;
    protected int musicId = -1;

    protected static SensorManager sensorManager;
    protected static AccelerometerEventListener sensorEventListener;

    // ------------------------------------------------------------------------
    // START
    // ------------------------------------------------------------------------

    /**
     * Because later operations with the Android will depend on the resumption of the Activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
        musicEnabled = settings.getBoolean("musicEnable", true);
        soundsEnabled = settings.getBoolean("soundsEnable", true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayPixelsX = dm.heightPixels;
        displayPixelsY = dm.widthPixels;
        // requestWindowFeature only works before content is set, so this runs in onCreate.
        initVariables();
    }

    /**
     * Create and start ControlThread, using onPause and onResume, without these function
     * a couple of instances threads would be created, which would interfere with each other.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on every resume, since a Java Thread cannot be started twice and
        // onPause only clears its running flag.
        setControlThread();
        viewThread.setHandler(viewHandler);
        viewThread.setRunning(true);
        viewThread.start();

        // If Activity was paused and then resumed, then return to the started view, not to first.
        if (currentViewId == -1) {
            // currentViewId is -1 only until a view is set. Later resumes keep the view that was
            // shown.
            setView(viewThread.getRequestedViewId());
        }
        viewThread.setView(currentView, currentViewId);
        if (musicEnabled) {
            startMusic();
        }
        if (useAccelerometer) {
            startListeningAccelerometer();
            ((GlViewAbstract) currentView).setSensorListener(sensorEventListener);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the running flag is cleared. The next onResume builds a new thread.
        viewThread.setRunning(false);
        stopMusic();
        if (useAccelerometer) {
            stopListeningAccelerometer();
        }
    }

    public void savePreferenceBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void savePreferenceInteger(String name, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public void savePreferenceString(String name, String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public void savePreferenceFloat(String name, Float value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(name, value);
        editor.commit();
    }

    /**
     * Sets the window to full screen without a title.
     */
    public void initVariables() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // ------------------------------------------------------------------------
    // METHODS
    // ------------------------------------------------------------------------

    /**
     * Sets the new current view identifier. If a view exists, clears its bitmaps, sets
     * some of its features and shows it.
     *
     * @param viewId View's identifier.
     */
    public void setView(int viewId) {
        if (currentView != null) {
            if (currentView instanceof GlViewAbstract) {
                ((GlViewAbstract) currentView).clearAllBitmaps();
            }
            System.gc();
            // The settings and status 1 apply to the object already held in currentView, a GL
            // view or a layout, which is then shown. viewId is only stored.
            if (currentView instanceof GlViewAbstract) {
                GlViewAbstract tmpView = (GlViewAbstract) currentView;
                tmpView.setSoundsEnabled(soundsEnabled);
                tmpView.setMusicEnabled(musicEnabled);
            } else if (currentView instanceof ViewAbstractRelativeLayout) {
                ((ViewAbstractRelativeLayout) currentView).setSoundsEnabled(soundsEnabled);
                ((ViewAbstractRelativeLayout) currentView).setMusicEnabled(musicEnabled);
            }
            if (musicEnabled) {
                startMusic();
            }
            if (currentView instanceof GlViewAbstract) {
                ((GlViewAbstract) currentView).setViewStatus(1);
            } else if (currentView instanceof ViewAbstractRelativeLayout) {
                ((ViewAbstractRelativeLayout) currentView).setViewStatus(1);
            }
            setContentView(currentView);
        }
        currentViewId = viewId;
        viewThread.setView(currentView, currentViewId);
    }

    public void setAllSoundsEnabled(Boolean enabled) {
        setSoundsEnabled(enabled);
        setMusicEnabled(enabled);
    }

    public void setSoundsEnabled(Boolean enabled) {
        this.soundsEnabled = enabled;
        savePreferenceBoolean("soundsEnable", this.soundsEnabled);
        if (currentView != null) {
            if (currentView instanceof GlViewAbstract) {
                ((GlViewAbstract) currentView).setSoundsEnabled(this.soundsEnabled);
            } else if (currentView instanceof ViewAbstractRelativeLayout) {
                ((ViewAbstractRelativeLayout) currentView).setSoundsEnabled(this.soundsEnabled);
            }
        }
    }

    public void setMusicEnabled(Boolean enabled) {
        this.musicEnabled = enabled;
        savePreferenceBoolean("musicEnable", this.musicEnabled);
        if (currentView != null) {
            if (currentView instanceof GlViewAbstract) {
                ((GlViewAbstract) currentView).setMusicEnabled(this.musicEnabled);
            } else if (currentView instanceof ViewAbstractRelativeLayout) {
                ((ViewAbstractRelativeLayout) currentView).setMusicEnabled(this.musicEnabled);
            }
        }
    }

    public Boolean getSoundsEnabled() {
        return soundsEnabled;
    }

    public Boolean getMusicEnabled() {
        return musicEnabled;
    }

    /**
     * Starting loopable music.
     */
    public void startMusic() {
        if (currentView != null) {
            // -1 means the view has no music, and nothing is played.
            int viewMusicId = currentView instanceof GlViewAbstract ? ((GlViewAbstract) currentView).getMusicId()
                    : ((ViewAbstractRelativeLayout) currentView).getMusicId();
            if (viewMusicId != -1) {
                musicId = viewMusicId;
                // A player still playing is stopped and released before it is replaced.
                stopMusic();
                mPlayer = MediaPlayer.create(this, musicId);
                mPlayer.start();
                // Looping is set after start, so the track repeats from its first end.
                mPlayer.setLooping(true);
            }
        }
    }

    public void stopMusic() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Setting it to null makes a repeated stopMusic call do nothing.
            mPlayer = null;
        }
    }

    public void startMainActivity() {
        // This starts viewThread directly. It must be a thread that was never started, or start
        // throws IllegalThreadStateException.
        viewThread.setHandler(viewHandler);
        viewThread.setRunning(true);
        viewThread.start();
        setView(viewThread.getRequestedViewId());

    }

    public void endMainActivity() {
        viewThread.requestStop();
        finish();
    }

    /**
     * Creation and loading xml-commands of game logic. The xml-document is located in xml folder
     * in project resources.
     */
    public void setControlThread() {
        viewThread = new MainControlThread(speed);
        // getIdentifier returns 0 when the name is missing, and getXml(0) then throws
        // Resources.NotFoundException.
        int id = getResources().getIdentifier(nameXmlControl, "xml", getPackageName());
        viewThread.loadConditionsFromXML(getResources().getXml(id));
    }

    /**
     * This Handler is used to send messages to thread. If thread need to do actions which depends
     * not on OPenGl, it can send them (setViewId, changeSoundSettings, openUrl, etc.) to MainActivity
     * class which creates an instance of this Handler.
     */
    private Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects the action and arg2 is its parameter; for openUrl, the URL is in obj.
            // Unknown codes are ignored.
            switch (msg.arg1) {
                case 1: // setViewId
                    handlerSetView(msg.arg2);
                    break;
                case 2: // openUrl
                    handlerOpenUrl((String)msg.obj);
                    break;
                case 3: // changeSoundSettings
                    handlerChangeSoundSettings(msg.arg2);
                    break;
                case 4:
                    // Code 4 goes to an overridable hook that does nothing here.
                    handlerCallOwnAction(msg.arg2);
                    break;
            }
        }
    };

    /**
     * This method used in handler and to set start view when activity created.
     * @param viewId View's central identifier
     */
    private void handlerSetView(int viewId) {
        setView(viewId);
        viewThread.setView(currentView, currentViewId);
    }

    /**
     * Stops the thread and music, then opens the URI in a viewing activity.
     */
    private void handlerOpenUrl(String url) {
        // The thread and music are stopped before another activity covers this one.
        viewThread.setRunning(false);
        stopMusic();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Gets new values of sounds and music settings, and on basis of them starts or stops music.
     */
    private void handlerChangeSoundSettings(int i) {
        // These values come from the control thread and are not written to preferences here.
        this.soundsEnabled = viewThread.getSoundsEnabled();
        this.musicEnabled = viewThread.getMusicEnabled();
        if (musicEnabled) {
            startMusic();
        } else {
            stopMusic();
        }
    }

    protected void handlerCallOwnAction(int action) {
    }

    public void useAccelerometer(Boolean doUse) {
        useAccelerometer = doUse;
        if (useAccelerometer) {
            startListeningAccelerometer();
        }
    }

    public void startListeningAccelerometer() {
        // The static fields are shared by all instances of this class. The first accelerometer in
        // the list is used. A listener still registered is unregistered before it is replaced.
        stopListeningAccelerometer();
        sensorEventListener = new AccelerometerEventListener();
        sensorManager = ((SensorManager)getSystemService(Context.SENSOR_SERVICE));
        List<Sensor> listSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, listSensor.get(0), SensorManager.SENSOR_DELAY_GAME);
    }

    public void stopListeningAccelerometer() {
        try {
            if ((sensorManager != null) && (sensorEventListener != null)) {
                sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                // Errors here are ignored. Clearing the listener makes a second call do nothing.
                sensorManager.unregisterListener(sensorEventListener);
                sensorEventListener = null;
            }
        } catch (Exception e) {
        }
    }

    // ------------------------------------------------------------------------
    // KEY CONTROL
    // ------------------------------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No key-down event is consumed here.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // BACK and MENU are sent to the control thread on release, and the result stays false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewThread.setKeyPressed(keyCode);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            viewThread.setKeyPressed(keyCode);
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }
}
