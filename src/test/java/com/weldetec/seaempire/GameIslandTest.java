/*
 * Plays the first single map through the pages of one's own ship and islands. Tapping an unowned
 * island opens page 2, with Send ship and Build storehouse; tapping an owned one opens page 1, the
 * storehouse page with sell and build lists. The game is advanced either by step(), which also
 * updates pages, or by v.doAllActions(0) for bare ticks. Money is traced through each purchase,
 * for example $320 less a $300 cog leaves $20.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 2 and 3: the island page and the storehouse page of an own island. */
@RunWith(RobolectricTestRunner.class)
public class GameIslandTest extends Play {

	/**
	 * The game view of the map opened by open(); each test sets it afresh.
	 */
	private ViewGame v;

	@Test
	public void theShipSailsToATappedIslandClaimsItWithAStorehouseAndFetchesGoods() throws Exception {
		open();
		click(R.string.button_close);
		Island home = v.getIslands().get(1), other = v.getIslands().get(0);
		Ship ship = v.getSelectedPlayerShip();
		Player p = v.getPlayers().get(0);
		tap(home);
		// Page 2 is the page of an island the player does not own yet.
		assertEquals(2, l.getShowedInfo());
		assertTrue(shown(l).contains(String.format("|+%.1f %s/day|Stock: %d|", home.getResourceGrow(0) * 100,
				home.getResourceId(0).getName(), home.getResourceCount(0))));
		click(R.string.button_send_ship);
		// Island id 1 is home's index in v.getIslands().
		assertEquals(1, ship.getDstIslandId());
		assertFalse(v.isViewPaused());
		// The ship is landed once page 2 opens again; 400 steps cap the wait.
		for (int i = 0; i < 400 && l.getShowedInfo() != 2; i++)
			step(1);
		assertTrue(ship.isShipLanded() && ship.dstToIsland(home) < 0.25f);
		click(R.string.button_build_storehouse);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(game.getString(R.string.buildings_storehouse_built), ShadowToast.getTextOfLatestToast());
		assertEquals(0, home.getOwner());
		// The status bar shows $500 at the start, so the storehouse took $200.
		assertEquals(300, p.getMoney());
		assertTrue(shown(l).contains(game.getString(R.string.map1_msg2_headline))); // map message, event 2
		click(R.string.button_close);
		int cargo = other.getResourceId(0).getCargoId();
		tap(other);
		assertTrue(buttons(l, game.getString(R.string.button_send_ship)).isEmpty()); // one storehouse per fortress
		click(R.string.button_send_ship_res);
		// Bare ticks run until the ship has taken its first load at the other island.
		for (int i = 0; i < 2000 && ship.getAllLoads().isEmpty(); i++)
			v.doAllActions(0);
		int load = ship.getAllLoads().get(0).getAmount(), stock = 0;
		// Stock is read before each tick, so when the load vanishes it holds the count from just
		// before unloading.
		for (int i = 0; i < 2000 && !ship.getAllLoads().isEmpty(); i++) {
			stock = p.getResourceIdCount(cargo);
			v.doAllActions(0);
		}
		assertTrue(ship.dstToIsland(home) < 0.25f);
		// At least stock plus load, since other income may arrive in the same tick.
		assertTrue(p.getResourceIdCount(cargo) >= stock + load);
		// Destination 0 is the other island again.
		assertEquals(0, ship.getDstIslandId()); // and off again for more
	}

	@Test
	public void theStorehouseSellsGoodsBuildsWhatIsAffordableAndBuysShips() throws Exception {
		open();
		click(R.string.button_close);
		Island home = v.getIslands().get(1);
		Ship first = v.getSelectedPlayerShip();
		Player p = v.getPlayers().get(0);
		claim(home);
		click(R.string.button_close);
		tap(home);
		// Page 1 is the storehouse page of an owned island.
		assertEquals(1, l.getShowedInfo());
		assertTrue(shown(l).contains("|Wood: " + p.getResourceIdCount(0) + "|"));
		assertFalse(buttons(l, game.getString(R.string.button_sell)).get(0).isEnabled()); // no marketplace yet
		click(R.string.button_build_building);
		assertTrue(shown(l).contains("|Marketplace|Build|Lets you sell goods for money.|50|25|Shipyard|"));
		click(R.string.button_build); // the first one offered: the marketplace
		assertEquals(game.getString(R.string.buildings_marketplace_built), ShadowToast.getTextOfLatestToast());
		// The marketplace costs goods only, so money stays at $300.
		assertEquals(300, p.getMoney());

		tap(home);
		int wood = p.getResourceIdCount(0);
		buttons(l, game.getString(R.string.button_sell)).get(0).performClick(); // the wood row
		step(1);
		View dialog = l.getChildAt(5);
		// Three pluses and a minus leave 2 units, 2 × $2 = $4.
		for (String b : new String[] {"+", "+", "+", "-"})
			buttons(dialog, b).get(0).performClick();
		assertTrue(shown(dialog).startsWith("Wood|Sell: |2| ($|2|/unit)|Total price: $|4|Units left: |" + (wood - 2) + "|"));
		((SeekBar) ((ViewGroup) ((ViewGroup) dialog).getChildAt(2)).getChildAt(0)).setProgress(10);
		assertTrue(shown(dialog).contains("|10| ($|2|/unit)|Total price: $|20|Units left: |" + (wood - 10) + "|"));
		buttons(dialog, game.getString(R.string.game_storehouse_sell)).get(0).performClick();
		step(1);
		assertEquals(320, p.getMoney());
		assertTrue(sounds().wasResourcePlayed(R.raw.snd_sold));
		assertEquals(wood - 10, p.getResourceIdCount(0));
		assertEquals(1, l.getShowedInfo());

		click(R.string.button_build_building);
		// The first offered building is now the shipyard, which needs 100 wood.
		assertFalse(buttons(l, game.getString(R.string.button_build)).get(0).isEnabled()); // shipyard: 100 wood
		p.addResourceIdCount(0, 100); // as a trip for wood brings
		click(R.string.button_close);
		click(R.string.button_build_building);
		click(R.string.button_build);
		assertEquals(game.getString(R.string.buildings_shipyard_built), ShadowToast.getTextOfLatestToast());
		tap(home);
		click(R.string.button_build_ship);
		List<Button> buy = buttons(l, game.getString(R.string.button_buy));
		// Only the first of the three ships can be paid.
		assertTrue(buy.get(0).isEnabled() && !buy.get(1).isEnabled() && !buy.get(2).isEnabled()); // $220
		click(R.string.button_buy);
		step(1); // bought on the next tick
		Ship cog = v.getAllShips().get(1);
		assertEquals(1, cog.getShipType());
		assertEquals(20, p.getMoney());
		// A bought ship starts 0.25 from its island, the same distance that counts as landed
		// above.
		assertEquals(0.25f, cog.dstToIsland(home), 1e-4f);
		assertSame(cog, v.getSelectedPlayerShip());
		tap(first);
		assertSame(first, v.getSelectedPlayerShip());
		// Tapping a ship selects it and closes any page (-1).
		assertEquals(-1, l.getShowedInfo());

		// Goods for the last three buildings. Each pass clicks the first Build button, which after
		// every build is the next building in the list.
		p.addMoney(250 + 100 + 1000); // the other buildings
		p.addResourceIdCount(0, 100 + 50 + 250);
		p.addResourceIdCount(1, 100 + 25 + 500);
		p.addResourceIdCount(3, 5 + 100);
		for (int built : new int[] {R.string.buildings_foundry_built, R.string.buildings_comida_built, R.string.buildings_fortress_built}) {
			tap(home);
			click(R.string.button_build_building);
			click(R.string.button_build);
			assertEquals(game.getString(built), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Opens the first single map as its menu (view 3) and Play button do. The control thread is
	 * stopped and step() plays its part.
	 */
	private void open() throws Exception {
		launchStepped();
		openMap(3, 0);
		v = l.getGame();
	}
}
