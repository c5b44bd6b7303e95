/*
 * Tests the random-map settings screen. The first test stores settings and opens the screen from
 * the main menu. It moves the opponents bar, switches to unlimited time and starts a map, then
 * checks both the saved preferences and the game that was built. The second test builds the layout
 * alone in a bare activity and moves the islands bar to see the other values follow. row, seek and
 * assertShown reach the bars and value texts through one fixed child path.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuRandomMapsTest extends Play {

	/** Rows of the settings list: islands, forts, opponents and big islands bars; days. */
	private static final int ISLANDS = 2, FORTS = 4, OPPONENTS = 6, BIG = 8, UNLIMITED = 9, DAYS = 10;

	@Test
	public void showsTheStoredSettingsAndPlaysAMapMadeFromTheNewOnes() throws Exception {
		prefs().edit().putInt("rndIslandsCount", 12).putInt("rndFortsCount", 3).putInt("rndOpponentsCount", 1)
				.putInt("rndBigIslsCount", 1).commit();
		launch();
		button(mainMenu(), 1).performClick();
		ViewGroup l = until(LayoutMenuRandomMaps.class);
		assertShown(l, "12", "3", "1", "1", "90");

		// Raising opponents from 1 to 2 changes only that row and the days, from 90 to 98.
		seek(l, OPPONENTS).setProgress(2);
		assertShown(l, "12", "3", "2", "1", "98");
		// The days text's colour tells whether the limit applies: the pergamen text colour by
		// default, and the unlimited colour after the first child of the UNLIMITED row is clicked.
		TextView days = (TextView) row(l, DAYS).getChildAt(1);
		assertEquals(game.getResources().getColor(R.color.pergamen_text), days.getCurrentTextColor());
		row(l, UNLIMITED).getChildAt(0).performClick();
		assertEquals(game.getResources().getColor(R.color.rnd_text_unlimited), days.getCurrentTextColor());

		// The days row's third child starts the game, and by then all five settings are saved,
		// including the unlimited flag.
		row(l, DAYS).getChildAt(2).performClick();
		LayoutGame screen = until(LayoutGame.class);
		assertEquals(12, prefs().getInt("rndIslandsCount", 0));
		assertEquals(3, prefs().getInt("rndFortsCount", 0));
		assertEquals(2, prefs().getInt("rndOpponentsCount", 0));
		assertEquals(1, prefs().getInt("rndBigIslsCount", 0));
		assertTrue(prefs().getBoolean("rndUnlimitedTime", false));
		assertEquals(12, screen.getGame().getIslands().size());
		// Three players with two opponents chosen, and a days target of -1 for unlimited time.
		assertEquals(3, screen.getGame().getPlayers().size());
		assertEquals(3, screen.getGame().getMapObjectives().getFortsToWin());
		assertEquals(-1, screen.getGame().getMapObjectives().getDaysToWin());
		controller.pause().stop().destroy();
	}

	@Test
	public void fewIslandsLimitOpponentsBigIslandsAndFortsAndTheDaysFollow() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutMenuRandomMaps l = new LayoutMenuRandomMaps(a);
		l.setValues(20, 19, 2, 2, false);
		a.setContentView(l);
		assertShown(l, "20", "6", "2", "2", "151"); // forts capped by the islands per player
		// The islands bar is offset by four: progress 5 shows 9, 3 shows 7, 0 shows 4 and 17 shows
		// 21.
		seek(l, ISLANDS).setProgress(5);
		assertShown(l, "9", "3", "2", "1", "102"); // one big island at most
		seek(l, ISLANDS).setProgress(3);
		assertShown(l, "7", "3", "1", "0", "97"); // one opponent, no big island
		seek(l, ISLANDS).setProgress(0);
		assertShown(l, "4", "2", "0", "0", "75"); // no opponent; days less the spare islands
		// Values lowered by fewer islands are not raised again: with 21 islands, forts stay at 2
		// and opponents at 0.
		seek(l, ISLANDS).setProgress(17);
		assertShown(l, "21", "2", "0", "0", "69"); // days less at most five
	}

	/**
	 * Walks from the screen to the settings list as child 0, its child 1, that child's child 0,
	 * then the i-th row. Every lookup in this class depends on that nesting.
	 */
	private static ViewGroup row(ViewGroup l, int i) {
		return (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) l.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(i);
	}

	/**
	 * A row's bar is its first child, and its value text is the second, which assertShown reads.
	 */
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
