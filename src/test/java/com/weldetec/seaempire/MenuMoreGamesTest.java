package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuMoreGamesTest {

	@Test
	public void eachBannerOpensItsStorePageAndCloseReturnsToTheMainMenu() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS_NAME, Context.MODE_PRIVATE)
				.edit().putInt("gameStartCount", 2).commit();
		ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
		SeaEmpire game = c.get();
		Device.registerMedia(game);
		c.setup();
		View splash = Device.currentView(game);
		Device.draw(splash);
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		LayoutMoreGames more = (LayoutMoreGames) Device.runUntil(game, LayoutMoreGames.class, 5000);
		LinearLayout pergamen = (LinearLayout) more.getChildAt(0);
		LinearLayout banners = (LinearLayout) ((ScrollView) pergamen.getChildAt(2)).getChildAt(0);
		String[] apps = {"rz", "seaempire3", "sc", "sewl"};
		for (int i = 0; i < 4; i++) {
			banners.getChildAt(i).performClick();
			Intent url = null;
			for (long end = System.currentTimeMillis() + 5000; url == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
				ShadowLooper.idleMainLooper();
				url = Shadows.shadowOf(game).getNextStartedActivity();
			}
			assertEquals(Intent.ACTION_VIEW, url.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.weldetec." + apps[i], url.getDataString());
			assertSame(more, Device.currentView(game));
			c.pause().resume(); // back from the store
		}
		pergamen.getChildAt(3).performClick();
		assertTrue(Device.runUntil(game, LayoutMenuMain.class, 5000) instanceof LayoutMenuMain);
		c.pause().stop().destroy();
	}
}
