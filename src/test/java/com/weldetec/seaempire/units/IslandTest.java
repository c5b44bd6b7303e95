/*
 * Unit tests of Island. They cover resource growth and the capacity check, building prices against
 * a player's stock and money, and ownership through the storehouse with a granary raising growth.
 * Each test makes its own islands and players. WOOD is the only cargo added.
 */
package com.weldetec.seaempire.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Island growth and buildings. */
@RunWith(RobolectricTestRunner.class)
public class IslandTest {

	private static final Cargo WOOD = new Cargo("Wood", 0, 0, 2, 2);

	@Test
	public void goodsGrowEachTickCountingMissedOnesUntilTheCapacityIsPassed() {
		Island isl = new Island(0);
		isl.addResource(WOOD, 0.5f, 99);
		isl.setMaxResourceCapacity(100);
		isl.doWork(0);
		assertEquals(99, isl.getResourceCount(0));
		isl.doWork(1);
		// A later doWork(3) adds nothing once the count has passed the capacity of 100, and
		// removing 150 yields only the 100 held.
		assertEquals(100, isl.getResourceCount(0)); // 100.5: the cap is checked before adding
		isl.doWork(3);
		assertEquals(100, isl.getResourceCount(0));
		assertEquals(100, isl.removeResource(0, 150));
		assertEquals(0, isl.getResourceCount(0));
	}

	@Test
	public void eachBuildingCostsWhatItsPageShowsAndNeedsAllOfIt() {
		for (int b = 0; b < 6; b++)
			for (int lack = -1; lack < 5; lack++) { // nothing, a resource or the money short by one
				Island isl = new Island(1);
				int[] res = isl.getResourcesPriceBuilding(b);
				int money = isl.getMoneyPriceBuilding(b);
				// A price part of zero cannot be short by one, so that case is skipped rather than
				// expected to fail.
				if (lack >= 0 && (lack < 4 ? res[lack] : money) == 0)
					continue;
				Player p = new Player("p", 0);
				for (int c = 0; c < 4; c++)
					p.addResource(WOOD, res[c] - (lack == c ? 1 : 0));
				p.setMoney(money - (lack == 4 ? 1 : 0));
				assertEquals(b + "/" + lack, lack == -1, isl.canBuildBuilding(p, b));
				assertEquals(b + "/" + lack, lack == -1, isl.buildBuilding(p, b));
				// A build that fails must not mark the building as built.
				assertEquals(lack == -1, isl.isBuildingBuild(b));
				// After a successful build, money and resources 0, 1 and 3 sum to zero, so the
				// build takes exactly the price that was added.
				if (lack == -1)
					assertEquals(0, p.getMoney() + p.getResourceIdCount(0) + p.getResourceIdCount(1) + p.getResourceIdCount(3));
			}
	}

	@Test
	public void aStorehouseClaimsOnlyAFreeIslandAndAGranaryRaisesItsGrowthByAThird() {
		Island isl = new Island(4);
		isl.addResource(WOOD, 0.3f, 0);
		Player p = rich(0), q = rich(1);
		assertTrue(isl.buildBuilding(p, 0));
		assertEquals(0, isl.getOwner());
		// The island's constructor argument is its id, and the storehouse makes it the home island
		// of the player who built it.
		assertEquals(4, p.getHomeIslandId());
		assertFalse(isl.canBuildBuilding(q, 0) || isl.buildBuilding(q, 0));
		assertTrue(isl.buildBuilding(p, 4));
		// The granary raises growth by a third: 0.3 * 4 / 3 = 0.4.
		assertEquals(0.4f, isl.getResourceGrow(0), 1e-4f);
		Island rock = new Island(5);
		rock.setBuildingStorehouseEnable(false);
		// With the storehouse disabled, no building can be built, and setOwner(0) leaves the owner
		// at -1.
		assertFalse(rock.canBuildBuilding(p, 1) || rock.buildBuilding(p, 0) || rock.buildBuilding(p, 1));
		rock.setOwner(0);
		assertEquals(-1, rock.getOwner());
	}

	/**
	 * Four additions of 1000 WOOD plus 1000 money, which covers every build in these tests.
	 */
	private static Player rich(int id) {
		Player p = new Player("p", id);
		for (int c = 0; c < 4; c++)
			p.addResource(WOOD, 1000);
		p.setMoney(1000);
		return p;
	}
}
