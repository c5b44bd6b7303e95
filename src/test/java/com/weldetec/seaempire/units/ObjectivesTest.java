/*
 * Unit tests of Objectives. Each test sets targets, feeds counts through the update methods, and
 * checks gameEnd, playerWon and each objective's finished flag. A win needs every target that was
 * set. Another player reaching the forts target ends the game as lost. The day limit comes from
 * the chosen difficulty.
 */
package com.weldetec.seaempire.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When a game ends, and whether it is won. */
@RunWith(RobolectricTestRunner.class)
public class ObjectivesTest {

	@Test
	public void theGameIsWonWhenEveryObjectiveIsDoneAndLostWhenAnotherPlayerHasTheFortsFirst() {
		Objectives o = new Objectives();
		o.setFortsToWin(2);
		o.setPinassesToWin(3);
		o.updateFortsCount(2, 0);
		o.updatePinassesCount(2);
		// Player 0 has its 2 forts, but 2 of 3 pinasses keep the game going until the third
		// arrives.
		assertFalse(o.gameEnd());
		o.updatePinassesCount(3);
		assertTrue(o.gameEnd() && o.playerWon());
		Objectives lost = new Objectives();
		lost.setFortsToWin(2);
		lost.updateFortsCount(1, 1);
		assertFalse(lost.gameEnd());
		// Player 1 reaching the 2 forts ends the game, and playerWon is false.
		lost.updateFortsCount(2, 1);
		assertTrue(lost.gameEnd());
		assertFalse(lost.playerWon());
	}

	@Test
	public void theDayLimitOfTheChosenDifficultyEndsTheGameAfterItsLastDay() {
		Objectives o = new Objectives();
		o.setDaysToWin(new int[] {90, 75, 55}, 0);
		o.setFortsToWin(1);
		// Difficulty 2 picks 55 from the array; day 55 still runs, and day 56 ends the game as
		// lost.
		o.updateDaysDifficulty(2);
		o.setCurrentDays(55);
		assertFalse(o.gameEnd());
		o.setCurrentDays(56);
		assertTrue(o.gameEnd());
		assertFalse(o.playerWon());
	}

	@Test
	public void stonesCountWhileInStockAndKingsShipsGoldAndTheDaughterCountDown() {
		Objectives o = new Objectives();
		o.setStoneToWin(2000);
		o.set5ShipsToWin(3);
		o.setPirateGoldToWin(200);
		o.setDaughterToWin(25);
		o.updateStonesCount(2000);
		assertTrue(o.getStonesFinished());
		// Stones count the stock held: falling from 2000 to 1999 clears the finished flag again.
		o.updateStonesCount(1999);
		assertFalse(o.getStonesFinished());
		o.update5ShipSent();
		o.update5ShipSent();
		assertFalse(o.get5ShipFinished());
		o.update5ShipSent();
		assertTrue(o.get5ShipFinished());
		o.updatePirateGold(150);
		assertFalse(o.getPirateGoldFinished());
		// Pirate gold adds up, 150 + 50 reaching the 200 target; king's ships count one per call,
		// so the third call finishes them.
		o.updatePirateGold(50);
		assertTrue(o.getPirateGoldFinished());
		o.updateDaughter(25, true);
		assertTrue(o.getDaughterFinished());
		// The daughter objective is finished, but stones have fallen to 1999, so not every
		// objective is done and the game goes on.
		assertFalse(o.gameEnd());
		o.updateDaughter(26, false);
		assertTrue(o.gameEnd());
	}

	@Test
	public void allBuildingsCountOnlyOnTheirIsland() {
		Objectives o = new Objectives();
		// The argument is the island the buildings must stand on, as getAllBuildingsIslandId later
		// returns 9.
		o.setBuildAllBuildingsToWin(9);
		Player p = new Player("p", 0);
		for (int c = 0; c < 4; c++)
			p.addResource(new Cargo("", 0, c, 0, 0), 10000);
		p.setMoney(10000);
		Island other = new Island(8), toron = new Island(9);
		for (int b = 0; b < 6; b++) {
			other.buildBuilding(p, b);
			// The other island gets all six buildings but never counts; toron is built after the
			// check, so it lags one building until the loop ends.
			o.updateBuildAllBuildings(other);
			o.updateBuildAllBuildings(toron);
			assertFalse(o.getBuildAllBuildingsFinished());
			toron.buildBuilding(p, b);
		}
		o.updateBuildAllBuildings(toron);
		assertTrue(o.getBuildAllBuildingsFinished());
		assertEquals(9, o.getAllBuildingsIslandId());
	}
}
