/*
 * Unit tests of Player. They cover doAiNextJobOrBuyShip for a computer player and for the pirates,
 * unloading a ship into stock with and without selling, and a foundry's conversion each tick.
 * player builds a Player whose stock is filled from CARGOS by index. Each cargo's third argument
 * is its resource id, and its last two arguments, equal here, match the prices the tests count
 * with.
 */
package com.weldetec.seaempire.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A player's stock and the computer players' choices. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private static final Cargo[] CARGOS = {new Cargo("Wood", 0, 0, 2, 2), new Cargo("Stone", 0, 1, 3, 3),
			new Cargo("Iron", 0, 2, 4, 4), new Cargo("Steel", 0, 3, 12, 12), new Cargo("Gold", 0, 4, 10, 10)};

	@Test
	public void theComputerBuildsAMarketplaceThenAShipyardThenBuysTheBestShipItCanPay() {
		Player ai = player(1, 750, 400, 400, 0, 0);
		Island home = new Island(0);
		ArrayList<Island> isls = new ArrayList<Island>(Arrays.asList(home));
		// The storehouse comes first; each of the next two calls returns 0 while it builds the
		// marketplace and then the shipyard on the home island.
		assertTrue(home.buildBuilding(ai, 0));
		assertEquals(0, ai.doAiNextJobOrBuyShip(isls));
		assertTrue(home.isBuildingBuild(1) && ai.isAiDoingSomething());
		assertEquals(0, ai.doAiNextJobOrBuyShip(isls));
		assertTrue(home.isBuildingBuild(2));
		assertEquals(2, ai.doAiNextJobOrBuyShip(isls)); // 450 left: a caravel, not a pinasse
	}

	@Test
	public void thePiratesSellWoodAboveFiftyAndAllSteelAndBuyTheirShipWithAThousand() {
		Player pirates = player(1, 500, 300, 0, 0, 10);
		pirates.setSpecialPlayer(true);
		pirates.setPirateShipReady(false);
		// The first call, made while the pirate ship is not ready, sells 250 of 300 wood and all
		// 10 steel, keeps the 1120 proceeds and returns 4.
		assertEquals(4, pirates.doAiNextJobOrBuyShip(null)); // 500 + 250 * 2 + 10 * 12
		assertEquals(1120, pirates.getMoney());
		assertEquals(50, pirates.getResourceIdCount(0) + pirates.getResourceIdCount(3));
		assertTrue(pirates.isPirateShipReady());
		pirates.addShip(ShipTest.ship(4));
		pirates.setPirateShipReady(false);
		pirates.setMoney(1500);
		// Holding a ship from ShipTest, the same call returns 0 and takes all 1500.
		assertEquals(0, pirates.doAiNextJobOrBuyShip(null)); // the ship sails again for 1500
		assertEquals(0, pirates.getMoney());
		assertTrue(pirates.isPirateShipReady());
	}

	@Test
	public void unloadingStoresGoodsPaysForGoldAndAPoorComputerSellsAQuarterOfDearGoods() {
		Player p = player(0, 100, 0, 0, 0, 0), ai = player(1, 100, 0, 0, 0, 0);
		Ship cog = ShipTest.ship(1);
		cog.addCargo(CARGOS[1], 20);
		p.getResourcesFromShip(cog);
		cog.addCargo(CARGOS[4], 5);
		p.getResourcesFromShip(cog);
		assertEquals(20, p.getResourceIdCount(1));
		// Stones go into stock, while 5 gold at 10 each pays 50 on top of the 100.
		assertEquals(150, p.getMoney());
		cog.addCargo(CARGOS[1], 20);
		cog.addCargo(CARGOS[0], 4);
		ai.getResourcesFromShipAndSellSome(cog);
		// The computer sells a quarter of its 20 stones, and the cog ends with 25 free capacity.
		assertEquals(115, ai.getMoney()); // 5 stones at 3; wood at 2 is kept
		assertEquals(15, ai.getResourceIdCount(1));
		assertEquals(4, ai.getResourceIdCount(0));
		assertEquals(25, cog.getAvailableCapacity());
	}

	@Test
	public void eachFoundryTurnsATenthOfIronIntoHalfAsMuchSteelEachTick() {
		Player p = player(0, 250, 100, 100, 100, 0);
		assertTrue(new Island(0).buildBuilding(p, 3));
		for (int t = 0; t < 25; t++)
			p.doWork();
		// The foundry turns 0.1 iron into 0.05 steel each tick: 25 ticks give 100 - 2.5 = 97.5
		// iron and 1.25 steel, and the counts show whole units.
		assertEquals(97, p.getResourceIdCount(2)); // 97.5
		assertEquals(1, p.getResourceIdCount(3)); // 1.25
	}

	/**
	 * stock[c] goes to CARGOS[c], so five values reach gold; money is set after the stock is
	 * added.
	 */
	private static Player player(int id, int money, int... stock) {
		Player p = new Player("p", id);
		for (int c = 0; c < stock.length; c++)
			p.addResource(CARGOS[c], stock[c]);
		p.setMoney(money);
		return p;
	}
}
