package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuStartBookkeepingTest {

	private SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS_NAME, Context.MODE_PRIVATE);
	private ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);

	@After
	public void stop() {
		c.pause().stop().destroy();
	}

	@Test
	public void thirdStartIsCountedResetsBestTimesAndShowsMoreGamesOnce() throws Exception {
		prefs.edit().putInt("gameStartCount", 2).putInt("map4_best_time", 35).commit();
		SeaEmpire game = c.get();
		Device.registerMedia(game);
		c.setup();
		assertEquals(3, prefs.getInt("gameStartCount", 0));
		for (int i = 1; i <= 8; i++) {
			assertEquals(200, prefs.getInt("map" + i + "_best_time", 0));
		}
		View splash = Device.currentView(game);
		Device.draw(splash);
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(Device.runUntil(game, LayoutMoreGames.class, 5000) instanceof LayoutMoreGames);
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(Device.runUntil(game, LayoutMenuMain.class, 5000) instanceof LayoutMenuMain);
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefs.getInt("gameStartCount", 0));
	}

	@Test
	public void bestTimesAreResetOnlyOnce() {
		prefs.edit().putInt("gameStartCount", 7).putBoolean("zeroSingleMaps", true).putInt("map4_best_time", 35).commit();
		c.setup();
		assertEquals(8, prefs.getInt("gameStartCount", 0));
		assertEquals(35, prefs.getInt("map4_best_time", 0));
	}
}
