package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuRandomMapsTest {

	/** Rows of the settings list: islands, forts, opponents and big islands bars; days. */
	private static final int ISLANDS = 2, FORTS = 4, OPPONENTS = 6, BIG = 8, UNLIMITED = 9, DAYS = 10;

	@Test
	public void showsTheStoredSettingsAndPlaysAMapMadeFromTheNewOnes() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt("rndIslandsCount", 12).putInt("rndFortsCount", 3).putInt("rndOpponentsCount", 1)
				.putInt("rndBigIslsCount", 1).commit();
		ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
		SeaEmpire game = c.get();
		Device.registerMedia(game);
		c.setup();
		View splash = Device.currentView(game);
		Device.draw(splash);
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		LayoutMenuMain menu = (LayoutMenuMain) Device.runUntil(game, LayoutMenuMain.class, 5000);
		((LinearLayout) menu.getChildAt(0)).getChildAt(1).performClick();
		ViewGroup l = (ViewGroup) Device.runUntil(game, LayoutMenuRandomMaps.class, 5000);
		assertShown(l, "12", "3", "1", "1", "90");

		seek(l, OPPONENTS).setProgress(2);
		assertShown(l, "12", "3", "2", "1", "98");
		TextView days = (TextView) row(l, DAYS).getChildAt(1);
		assertEquals(game.getResources().getColor(R.color.pergamen_text), days.getCurrentTextColor());
		row(l, UNLIMITED).getChildAt(0).performClick();
		assertEquals(game.getResources().getColor(R.color.rnd_text_unlimited), days.getCurrentTextColor());

		row(l, DAYS).getChildAt(2).performClick();
		LayoutGame screen = (LayoutGame) Device.runUntil(game, LayoutGame.class, 5000);
		assertEquals(12, prefs.getInt("rndIslandsCount", 0));
		assertEquals(3, prefs.getInt("rndFortsCount", 0));
		assertEquals(2, prefs.getInt("rndOpponentsCount", 0));
		assertEquals(1, prefs.getInt("rndBigIslsCount", 0));
		assertTrue(prefs.getBoolean("rndUnlimitedTime", false));
		assertEquals(12, screen.getGame().getIslands().size());
		assertEquals(3, screen.getGame().getPlayers().size());
		assertEquals(3, screen.getGame().getMapObjectives().getFortsToWin());
		assertEquals(-1, screen.getGame().getMapObjectives().getDaysToWin());
		c.pause().stop().destroy();
	}

	@Test
	public void fewIslandsLimitOpponentsBigIslandsAndFortsAndTheDaysFollow() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutMenuRandomMaps l = new LayoutMenuRandomMaps(a);
		l.setValues(20, 19, 2, 2, false);
		a.setContentView(l);
		assertShown(l, "20", "6", "2", "2", "151"); // forts capped by the islands per player
		seek(l, ISLANDS).setProgress(5);
		assertShown(l, "9", "3", "2", "1", "102"); // one big island at most
		seek(l, ISLANDS).setProgress(3);
		assertShown(l, "7", "3", "1", "0", "97"); // one opponent, no big island
		seek(l, ISLANDS).setProgress(0);
		assertShown(l, "4", "2", "0", "0", "75"); // no opponent; days less the spare islands
		seek(l, ISLANDS).setProgress(17);
		assertShown(l, "21", "2", "0", "0", "69"); // days less at most five
	}

	private static ViewGroup row(ViewGroup l, int i) {
		return (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) l.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(i);
	}

	private static SeekBar seek(ViewGroup l, int i) {
		return (SeekBar) row(l, i).getChildAt(0);
	}

	private static void assertShown(ViewGroup l, String islands, String forts, String opponents, String big, String days) {
		int[] rows = {ISLANDS, FORTS, OPPONENTS, BIG, DAYS};
		String[] values = {islands, forts, opponents, big, days};
		for (int i = 0; i < 5; i++) {
			assertEquals(values[i], ((TextView) row(l, rows[i]).getChildAt(1)).getText().toString());
		}
	}
}
