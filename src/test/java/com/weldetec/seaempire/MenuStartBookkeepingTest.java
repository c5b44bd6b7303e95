/*
 * Checks what a launch writes to the preferences. The start count rises by one. The best times of
 * maps 1 to 8 become 200 unless zeroSingleMaps is already stored as true, in which case a stored
 * time such as 35 is kept. At the third start the more-games screen follows the splash, and
 * leaving it with back does not count another start.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuStartBookkeepingTest extends Play {

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	@Test
	public void thirdStartIsCountedResetsBestTimesAndShowsMoreGamesOnce() throws Exception {
		prefs().edit().putInt("gameStartCount", 2).putInt("map4_best_time", 35).commit();
		launch();
		assertEquals(3, prefs().getInt("gameStartCount", 0));
		for (int i = 1; i <= 8; i++) {
			assertEquals(200, prefs().getInt("map" + i + "_best_time", 0));
		}
		skipSplash();
		until(LayoutMoreGames.class);
		back();
		until(LayoutMenuMain.class);
		assertEquals(3, prefs().getInt("gameStartCount", 0));
	}

	@Test
	public void bestTimesAreResetOnlyOnce() throws Exception {
		prefs().edit().putInt("gameStartCount", 7).putBoolean("zeroSingleMaps", true).putInt("map4_best_time", 35).commit();
		launch();
		assertEquals(8, prefs().getInt("gameStartCount", 0));
		assertEquals(35, prefs().getInt("map4_best_time", 0));
	}
}
