package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: days pass, ships and computer players act, messages open. */
@RunWith(RobolectricTestRunner.class)
public class GameSimulationTest extends Play {

	private ViewGame v;

	@Test
	public void daysPassOnlyWhileRunningFasterAtFastSpeedAndTheStatusBarShowsThem() throws Exception {
		open(3, 0);
		assertEquals(5, l.getShowedInfo()); // map message, event 1
		assertTrue(shown(l).contains(game.getString(R.string.map1_msg1_headline)));
		click(R.string.button_close);
		step(150);
		View bar = l.getChildAt(3);
		assertEquals("Day |1|/50|$500|300|0|300|0||", shown(bar)); // day, money, wood, iron, stone, steel
		ToggleButton pause = (ToggleButton) ((ViewGroup) bar).getChildAt(1);
		pause.performClick();
		step(200);
		assertTrue(pause.isChecked());
		assertEquals("Day |1|", shown(bar).substring(0, 7));
		shadowOf(game).clickMenuItem(R.id.context_menu_speed); // fast speed also resumes
		step(100);
		assertEquals("Day |4|", shown(bar).substring(0, 7));
		pause.performClick();
		pause.performClick();
		step(100);
		assertEquals("Day |5|", shown(bar).substring(0, 7));
	}

	@Test
	public void shipsSteerRoundAnIslandInTheirWayAndStraightOtherwise() throws Exception {
		open(3, 0);
		// From the ship's start to island 2, island 1 lies 0.2 off the course: the ship aims
		// 0.25 * 1.15 from its centre, square to the course.
		Island block = v.getIslands().get(1), dst = v.getIslands().get(2);
		float[] p = v.checkIslandCollisions(-0.5f, -0.8f, 2);
		float dx = p[0] - block.getPosX(), dy = p[1] - block.getPosY();
		assertEquals(0.2875f, (float) Math.hypot(dx, dy), 1e-4f);
		assertEquals(0f, dx * (dst.getPosX() + 0.5f) + dy * (dst.getPosY() + 0.8f), 1e-4f);
		p = v.checkIslandCollisions(0.5f, -0.3f, 2);
		assertEquals(dst.getPosX(), p[0], 0);
		assertEquals(dst.getPosY(), p[1], 0);
	}

	@Test
	public void computerPlayersSettleIslandsBuildAndBuyShips() throws Exception {
		open(3, 1);
		click(R.string.button_close);
		Player ai = v.getPlayers().get(1);
		for (int tick = 0; tick < 4000; tick++)
			v.doAllActions(0);
		assertTrue(ai.getStorehousesBuilt() >= 1 && ai.getMarketplaceBuilt() == 1 && ai.getShipyardBuilt() == 1);
		assertTrue(ai.getAllShips().size() >= 2);
		int emptied = 0;
		for (Island isl : v.getIslands())
			if (isl.getOwner() == 1 && isl.getResourceCount(0) < 2) // its goods went to its stock
				emptied++;
		assertEquals(ai.getStorehousesBuilt(), emptied);
	}

	@Test
	public void aDayMessageOpensItsPageAlsoAfterTheOwnShipWasTapped() throws Exception {
		open(5, 7); // campaign map 8: a message on day 50
		tap(v.getAllShips().get(0)); // selects the ship, and no island
		assertEquals(-1, l.getShowedInfo());
		shadowOf(game).clickMenuItem(R.id.context_menu_speed);
		while (v.getDaysPlayed() < 50)
			v.doAllActions(0);
		step(4); // days are checked every fourth tick
		assertEquals(5, l.getShowedInfo());
		assertTrue(shown(l).contains(game.getString(R.string.campaign8_msg1_headline)));
	}

	/**
	 * Opens a map as its menu does: view 3 (single maps, its Play button) or 5 (campaign, the map
	 * after the last won), then view 2; earlier maps count as won. The control thread is stopped
	 * and step() plays its part.
	 */
	private void open(int menu, int map) throws Exception {
		launchStepped();
		openMap(menu, map);
		v = l.getGame();
	}
}
