/*
 * Launches SeaEmpire through Play's helpers and checks the framework activity. Values saved by its
 * preference methods land in the "FrameworkSettings" file. The sound and music switches reach the
 * current and later views and survive a restart. Back on the main menu finishes the activity, the
 * menu key reaches the view thread, and pause removes the accelerometer listener.
 */
package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.weldetec.seaempire.LayoutMenuMain;
import com.weldetec.seaempire.Play;
import com.weldetec.seaempire.SeaEmpire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Play {

	/**
	 * Sends a down and then an up event, so a handler on either edge sees a full press.
	 */
	private static void key(SeaEmpire game, int code) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void preferencesAndSoundSwitchesAreSavedAndReachTheViewAndBackReachesTheKeyConditions() throws Exception {
		ActivityController<SeaEmpire> c = launch();
		SeaEmpire game = c.get();
		game.savePreferenceBoolean("b", true);
		game.savePreferenceInteger("i", 3);
		game.savePreferenceString("s", "sea");
		game.savePreferenceFloat("f", 0.5f);
		// Reading the file directly shows that each typed save went to this file under its own
		// key.
		SharedPreferences prefs = game.getSharedPreferences("FrameworkSettings", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("b", false));
		assertEquals(3, prefs.getInt("i", 0));
		assertEquals("sea", prefs.getString("s", ""));
		assertEquals(0.5f, prefs.getFloat("f", 0), 0);

		game.setSoundsEnabled(false);
		game.setMusicEnabled(false);
		// Right after launch the splash view is current, so the switches must reach a view already
		// on screen.
		GlViewAbstract splash = (GlViewAbstract) Device.currentView(game);
		assertFalse(splash.soundsEnabled);
		assertFalse(splash.musicEnabled);
		assertFalse(prefs.getBoolean("soundsEnable", true));
		assertFalse(prefs.getBoolean("musicEnable", true));

		assertTrue(mainMenu() instanceof LayoutMenuMain);
		key(game, KeyEvent.KEYCODE_BACK); // main menu: back -> own action 201, which leaves
		// Polls until the activity reports that it is finishing; the test goes on only once back
		// has closed it.
		waitFor(game::isFinishing);
		c.pause().stop().destroy();
	}

	@Test
	public void switchesSurviveARestartAndReachLaterViewsAndMenuReachesTheThread() throws Exception {
		ActivityController<SeaEmpire> first = launch();
		first.get().setSoundsEnabled(false);
		// The first instance is destroyed before the second launch, so the switch can only come
		// back from stored preferences.
		first.pause().stop().destroy();

		ActivityController<SeaEmpire> c = launch();
		SeaEmpire game = c.get();
		assertFalse(game.getSoundsEnabled());
		assertTrue(game.getMusicEnabled());
		assertFalse(((GlViewAbstract) Device.currentView(game)).soundsEnabled);
		ViewAbstractRelativeLayout menu = mainMenu();
		assertFalse(menu.soundsEnabled);
		assertTrue(menu.musicEnabled);

		// onKeyUp reports the menu key as unhandled, yet stores its code in the view thread's
		// keyPressed.
		assertFalse(game.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertEquals(KeyEvent.KEYCODE_MENU, game.viewThread.keyPressed);
		c.pause().stop().destroy();
	}

	@Test
	public void theAccelerometerTurnedOnBeforeResumeHasNoListenerLeftAfterPause() throws Exception {
		// The activity is built but not created, so the accelerometer can be added to the sensor
		// manager before onCreate runs.
		ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
		SensorManager sensors = (SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)); // the device's
		c.create();
		// The accelerometer is turned on between create and resume; after pause the shadow manager
		// must hold no listener at all.
		c.get().useAccelerometer(true);
		c.start().postCreate(null).resume();
		c.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		c.stop().destroy();
	}
}
