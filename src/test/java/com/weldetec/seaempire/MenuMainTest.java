package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.weldetec.gameframeworkseaempire.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {

	private ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
	private SeaEmpire game;

	@After
	public void stop() {
		c.pause().stop().destroy();
	}

	@Test
	public void eachButtonLeadsToItsScreenOrPage() throws Exception {
		LayoutMenuMain menu = (LayoutMenuMain) start();
		Class<?>[] screens = {LayoutMenuSingleMaps.class, LayoutMenuRandomMaps.class, LayoutCampaign.class};
		for (int i = 0; i < 3; i++) {
			button(menu, i).performClick();
			until(screens[i]);
			back();
			menu = (LayoutMenuMain) until(LayoutMenuMain.class);
		}
		button(menu, 3).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=WeldeTec", opened());
		assertSame(menu, Device.currentView(game));
		c.pause().resume(); // the store page covered the game, and the player comes back
		menu.getChildAt(1).performClick();
		assertEquals("https://www.weldetec.com", opened());
		assertSame(menu, Device.currentView(game));
		c.pause().resume();
		button(menu, 4).performClick();
		finished();
	}

	@Test
	public void backKeyEndsTheGame() throws Exception {
		start();
		back();
		finished();
	}

	/** Launches the game and skips the splash with a tap, as a player can. */
	private View start() throws Exception {
		Device.registerMedia(c.get());
		game = c.setup().get();
		View splash = Device.currentView(game);
		Device.draw(splash);
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		return until(LayoutMenuMain.class);
	}

	private View until(Class<?> screen) throws Exception {
		View v = Device.runUntil(game, screen, 5000);
		assertTrue(String.valueOf(v), screen.isInstance(v));
		ShadowLooper.idleMainLooper();
		return v;
	}

	private View button(LayoutMenuMain menu, int i) {
		return ((LinearLayout) menu.getChildAt(0)).getChildAt(i);
	}

	private void back() {
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private String opened() throws Exception {
		long end = System.currentTimeMillis() + 5000;
		Intent i;
		while ((i = Shadows.shadowOf(game).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	private void finished() throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!game.isFinishing() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(game.isFinishing());
	}
}
