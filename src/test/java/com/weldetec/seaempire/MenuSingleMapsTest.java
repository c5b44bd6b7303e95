/*
 * Stores win counts and a best time, and sets zeroSingleMaps so that the launch keeps the stored
 * times instead of resetting them. It opens the single maps list from the main menu and checks
 * each of the eight entries' name, forts, days, best time, win count and play button. It then
 * plays the second map and checks the play count and the game that was built.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuSingleMapsTest extends Play {

	@Test
	public void listsTheMapsUnlocksInOrderAndPlaysTheChosenOne() throws Exception {
		// map 1 won once in 42 days, map 2 never won, map 3 won twice
		prefs().edit().putBoolean("zeroSingleMaps", true).putInt("map1_won", 1).putInt("map1_best_time", 42)
				.putInt("map3_won", 2).commit();
		launch();
		button(mainMenu(), 0).performClick();
		LayoutMenuSingleMaps maps = until(LayoutMenuSingleMaps.class);

		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) maps.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(0);
		// Each map takes three children, with its name text first and its row of details and play
		// button third, so 8 maps give 24.
		assertEquals(24, list.getChildCount());
		int[][] fortsDays = {{1, 50}, {2, 100}, {3, 120}, {4, 110}, {6, 135}, {3, 90}, {5, 100}, {6, 160}};
		for (int i = 0; i < 8; i++) {
			int name = game.getResources().getIdentifier("map" + (i + 1) + "_name", "string", game.getPackageName());
			assertEquals(game.getString(name), ((TextView) list.getChildAt(3 * i)).getText().toString());
			ViewGroup row = (ViewGroup) list.getChildAt(3 * i + 2);
			ViewGroup details = (ViewGroup) row.getChildAt(0);
			// A map with no stored best time shows 9999.
			String best = i == 0 ? " 42" : " 9999";
			String won = i == 0 ? " 1x" : i == 2 ? " 2x" : " 0x";
			String[] values = {" " + fortsDays[i][0], " " + fortsDays[i][1], best, won};
			for (int k = 0; k < 4; k++) {
				assertEquals(values[k], ((TextView) ((ViewGroup) details.getChildAt(k)).getChildAt(1)).getText().toString());
			}
			// Maps unlock in order: map 1 is open, map 2 opens because map 1 was won, and map 3
			// stays locked despite two wins, since map 2 has none.
			assertEquals("map " + i, i < 2, row.getChildAt(1).isEnabled());
		}

		((ViewGroup) list.getChildAt(5)).getChildAt(1).performClick();
		// Child 5 is map 2's row (3 * 1 + 2), and clicking its play button must lead to a game of
		// 6 islands and 2 players.
		LayoutGame screen = until(LayoutGame.class);
		assertEquals(1, prefs().getInt("map2_played", 0));
		assertEquals(6, screen.getGame().getIslands().size());
		assertEquals(2, screen.getGame().getPlayers().size());
		controller.pause().stop().destroy();
	}
}
