/*
 * Plays campaign maps through Play's helpers and checks the scripted events. A pirate ship robs
 * the new storehouse unless a fortress stands there. King's ships leave for each 300 of resource
 * 3. Only a pinasse brings the daughter home, pirate gold is paid on delivery, and the objectives
 * of the first, second and sixth levels are checked. The tests drive the game themselves:
 * doAllActions(0) for ticks and step() for frames.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Objectives;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the campaign's pirates, king's ships and objectives. */
@RunWith(RobolectricTestRunner.class)
public class GameCampaignEventsTest extends Play {

	/**
	 * The opened map's game view, set by open() before each test uses it.
	 */
	private ViewGame v;

	@Test
	public void theFireShipComesToTheNewStorehouseAndStealsUnlessAFortressGuardsIt() throws Exception {
		open(2); // campaign map 3: the pirates live on island 9
		Island home = v.getIslands().get(0);
		Player p = v.getPlayers().get(0);
		claim(home);
		p.addMoney(300); // as trade brings
		p.addResourceIdCount(3, 20);
		assertTrue(toast(R.string.toast_pirates_comming, 4000));
		// Ship 1 is the pirate: type 4, heading for island 0, where the storehouse now stands.
		Ship pirate = v.getAllShips().get(1);
		assertEquals(4, pirate.getShipType());
		assertEquals(0, pirate.getDstIslandId());
		assertTrue(toast(R.string.toast_pirates_stole, 2000));
		// The theft empties both the money and resource 3, and then the pirate turns back to
		// island 9.
		assertEquals(0, p.getMoney());
		assertEquals(0, p.getResourceIdCount(3));
		assertEquals(9, pirate.getDstIslandId());

		p.addMoney(1300); // a fortress, and 300 to keep
		p.addResourceIdCount(0, 250);
		p.addResourceIdCount(1, 500);
		p.addResourceIdCount(3, 100);
		assertTrue(v.buildPlayerBuilding(0, home, 5)); // as the buildings page does
		assertTrue(toast(R.string.toast_pirates_comming, 5000));
		// Ticks until island 0 is no longer the pirate's destination, then runs one frame so any
		// toast from that tick is shown.
		for (int t = 0; t < 2000 && pirate.getDstIslandId() == 0; t++)
			v.doAllActions(0);
		step(1);
		assertEquals(9, pirate.getDstIslandId());
		// Money is still 300 and the latest toast is still the warning, so no theft took place.
		assertEquals(300, p.getMoney());
		assertEquals(game.getString(R.string.toast_pirates_comming), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void threeHundredSteelLeaveWithAKingsShipAndCountTowardsTheKingsObjective() throws Exception {
		open(4); // campaign map 5: three ships wait for the king's steel
		Player p = v.getPlayers().get(0);
		resume();
		// 299 is one short, so a frame shows no toast.
		p.addResourceIdCount(3, 299);
		step(1);
		assertNull(ShadowToast.getTextOfLatestToast());
		// The first round adds 1 to reach 300 and later rounds add 300; each round sends one ship,
		// empties resource 3 and counts the objective down to 2, 1 and then 0.
		for (int sent = 1; sent <= 3; sent++) {
			p.addResourceIdCount(3, sent == 1 ? 1 : 300);
			step(1);
			assertEquals(game.getString(R.string.toast_sent_kingship), ShadowToast.getTextOfLatestToast());
			assertEquals(0, p.getResourceIdCount(3));
			assertEquals(3 - sent, v.getMapObjectives().get5ShipToWin());
		}
		assertEquals(10, v.getAllShips().get(2).getDstIslandId()); // home to the king
		assertTrue(v.allObjectivesDone() && v.playerWon());
	}

	@Test
	public void onlyAPinasseBringsTheDaughterHomeAndThatWinsHerObjective() throws Exception {
		open(8); // campaign map 9: she is held on island 6
		Player p = v.getPlayers().get(0);
		Island home = v.getIslands().get(0), jail = v.getIslands().get(6);
		assertTrue(v.buildPlayerBuilding(0, home, 0)); // island 0 is the selected one
		resume();
		Ship caravel = v.getAllShips().get(0);
		caravel.setResourceDstIsland(jail); // as Fetch goods does
		// Runs until the caravel is no longer bound for island 6; it comes back to island 0 with
		// an empty hold.
		for (int t = 0; t < 2000 && caravel.getDstIslandId() == 6; t++)
			v.doAllActions(0);
		assertEquals(0, caravel.getDstIslandId());
		assertTrue(caravel.getAllLoads().isEmpty());
		p.addMoney(900);
		p.addResourceIdCount(0, 100);
		p.addResourceIdCount(1, 50);
		assertTrue(v.buildPlayerBuilding(0, home, 2));
		v.setBuildingShip(3, 0); // as the ships page does
		// One tick completes the order: ship 2 is the new pinasse, of type 3.
		v.doAllActions(0);
		Ship pinasse = v.getAllShips().get(2);
		assertEquals(3, pinasse.getShipType());
		pinasse.setResourceDstIsland(jail);
		Objectives o = v.getMapObjectives();
		for (int t = 0; t < 2000 && !o.getDaughterFinished(); t++)
			v.doAllActions(0);
		// Island 6 no longer holds resource 0, and the rescue came within 25 days.
		assertTrue(o.getDaughterFinished());
		assertEquals(0, jail.getResourceCount(0));
		assertTrue(v.getDaysPlayed() <= 25);
	}

	@Test
	public void pirateGoldBroughtHomeIsPaidAndCountsDownItsObjective() throws Exception {
		open(7); // campaign map 8: 200 gold on island 0
		Player p = v.getPlayers().get(0);
		Island home = v.getIslands().get(10), pirates = v.getIslands().get(0);
		tap(home);
		click(R.string.button_close);
		assertTrue(v.buildPlayerBuilding(0, home, 0));
		resume();
		Ship ship = v.getAllShips().get(0);
		ship.setResourceDstIsland(pirates);
		// Ticks until the ship has loaded: 50 units leave island 0's 200, leaving 150.
		for (int t = 0; t < 2000 && ship.getAllLoads().isEmpty(); t++)
			v.doAllActions(0);
		assertEquals(50, ship.getAllLoads().get(0).getAmount()); // a caravel's hold
		assertEquals(150, pirates.getResourceCount(0));
		int money = 0;
		// Money is read before each tick, so after the loop it holds the amount just before the
		// unloading tick, and that tick pays 50 x 10 = 500.
		for (int t = 0; t < 2000 && !ship.getAllLoads().isEmpty(); t++) {
			money = p.getMoney();
			v.doAllActions(0);
		}
		assertEquals(money + 50 * 10, p.getMoney());
		assertEquals(0, p.getResourceIdCount(4));
		// Resource 4 is not kept in store, and the objective counts 200 - 50 = 150 still to bring.
		assertEquals(150, v.getMapObjectives().getPirateGoldToWin());
	}

	@Test
	public void theFirstLevelIsWonByAShipyardAndTwoThousandStones() throws Exception {
		open(0);
		Player p = v.getPlayers().get(0);
		p.addMoney(100);
		p.addResourceIdCount(0, 100);
		p.addResourceIdCount(1, 50);
		// Building 2 alone completes the shipyard objective; the level is won only after 2000 more
		// of resource 1 are added and four frames run.
		assertTrue(v.buildPlayerBuilding(0, v.getIslands().get(0), 2)); // on its own island 0
		assertTrue(v.getMapObjectives().getBuildShipyardFinished());
		assertFalse(v.allObjectivesDone());
		p.addResourceIdCount(1, 2000);
		resume();
		step(4);
		assertTrue(v.allObjectivesDone() && v.playerWon());
	}

	@Test
	public void theSecondLevelCountsThreePinasses() throws Exception {
		open(1);
		Player p = v.getPlayers().get(0);
		p.addMoney(100 + 3 * 800);
		p.addResourceIdCount(0, 100);
		p.addResourceIdCount(1, 50);
		assertTrue(v.buildPlayerBuilding(0, v.getIslands().get(0), 0) && v.buildPlayerBuilding(0, v.getIslands().get(0), 2));
		resume();
		// The objective is unfinished before each of the three orders, and one tick after the
		// third it is done.
		for (int n = 0; n < 3; n++) {
			assertFalse(v.getMapObjectives().getPinassesFinished());
			v.setBuildingShip(3, 0);
			v.doAllActions(0);
		}
		assertTrue(v.getMapObjectives().getPinassesFinished());
	}

	@Test
	public void theSixthLevelWantsAllSixBuildingsOnToron() throws Exception {
		open(5);
		Player p = v.getPlayers().get(0);
		Island toron = v.getIslands().get(13);
		tap(toron);
		click(R.string.button_close);
		p.addMoney(5000);
		p.addResourceIdCount(0, 1000);
		p.addResourceIdCount(1, 1000);
		p.addResourceIdCount(3, 200);
		// Building types 0 to 5 go on island 13 one at a time; the objective stays open until the
		// sixth.
		for (int b = 0; b < 6; b++) {
			assertFalse(v.getMapObjectives().getBuildAllBuildingsFinished());
			assertTrue(v.buildPlayerBuilding(0, toron, b));
		}
		assertTrue(v.getMapObjectives().getBuildAllBuildingsFinished());
	}

	/** Runs the game, a frame every 25 ticks, until the toast shows; false after the ticks. */
	private boolean toast(int text, int ticks) {
		// The toast is checked only every 25th tick, so 4000 ticks give 160 checks.
		for (int t = 1; t <= ticks; t++) {
			v.doAllActions(0);
			if (t % 25 == 0) {
				step(1);
				if (game.getString(text).equals(ShadowToast.getTextOfLatestToast()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Opens a campaign map as the campaign menu (view 5) does, then view 2: the map after the last
	 * won, so earlier maps count as won. The control thread is stopped and step() plays its part.
	 */
	@Test
	public void aLevelGeneratedAgainHasEachCargoOnce() {
		// The map is generated twice on one instance, and the second result still has exactly 6
		// cargos.
		MapsCampaign maps = new MapsCampaign(RuntimeEnvironment.getApplication(), prefs());
		maps.generateMap(0);
		assertEquals(6, maps.generateMap(0).getCargos().size());
	}

	/**
	 * Launches with the stepped control loop, opens the map from view 5 and keeps its game view in
	 * v.
	 */
	private void open(int map) throws Exception {
		launchStepped();
		openMap(5, map);
		v = l.getGame();
	}
}
