/*
 * Tests Ship under Robolectric: one test sends a ship to an island, loads it there and advances it
 * tick by tick with doWork; the other overfills and empties a hold. The ship helper sets type and
 * bitmaps, then calls initObject.
 */
package com.weldetec.seaempire.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ship movement and loading. */
@RunWith(RobolectricTestRunner.class)
public class ShipTest {

	@Test
	public void aShipSailsItsSpeedToItsWaypointWaitsWhileLoadingAndStaysWhenLanded() {
		Ship caravel = ship(2); // 50 units, 0.005 a tick, 20 ticks to load
		Island isl = new Island(1);
		isl.setPosX(0.3f);
		isl.setPosY(0.4f);
		isl.addResource(new Cargo("Wood", 0, 0, 2, 2), 0, 80);
		caravel.setDstIsland(isl, true);
		assertTrue(caravel.needTrajectoryCalculation());
		caravel.setCalculatedCoordinations(0.3f, 0.4f);
		assertFalse(caravel.needTrajectoryCalculation());
		// atan2(0.4, 0.3) from the origin is 53.13 degrees.
		assertEquals(53.13f, caravel.getRotZ(), 0.01f);
		caravel.doWork(0);
		// The island is 0.5 away, a 3-4-5 triangle; one 0.005 tick leaves 0.495.
		assertEquals(0.495f, caravel.dstToDest(), 1e-5f);
		isl.loadShip(caravel);
		assertEquals(50, caravel.getAllLoads().get(0).getAmount());
		// Of the island's 80 Wood, the hold takes 50, leaving 30.
		assertEquals(30, isl.getResourceCount(0));
		for (int t = 0; t < 20; t++)
			caravel.doWork(0);
		// During the twenty loading ticks the ship does not move.
		assertEquals(0.495f, caravel.dstToDest(), 1e-5f);
		for (int t = 0; t < 99; t++)
			caravel.doWork(0);
		// 99 ticks at 0.005 cover the remaining 0.495.
		assertEquals(0, caravel.dstToDest(), 1e-4f);
		assertTrue(caravel.needTrajectoryCalculation()); // at the waypoint: aim again
		caravel.setShipLanded(true);
		caravel.doWork(0);
		assertEquals(0, caravel.dstToDest(), 1e-4f);
	}

	@Test
	public void aHoldTakesOnlyWhatFitsAndIsEmptiedAtHome() {
		Ship cog = ship(1);
		Cargo stone = new Cargo("Stone", 0, 1, 3, 3);
		assertEquals(20, cog.addCargo(stone, 20));
		// After 20 units, only 5 more fit, so this hold holds 25.
		assertEquals(5, cog.addCargo(stone, 10));
		assertEquals(0, cog.addCargo(stone, 10));
		cog.unloadAllCargos();
		assertEquals(25, cog.getAvailableCapacity());
	}

	static Ship ship(int type) {
		Ship s = new Ship(0, 0);
		s.setShipType(type);
		s.setUsedBitmaps(new int[25]);
		s.initObject();
		return s;
	}
}
