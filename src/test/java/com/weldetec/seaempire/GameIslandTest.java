package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2 and 3: the island page and the storehouse page of an own island. */
@RunWith(RobolectricTestRunner.class)
public class GameIslandTest {

	private SeaEmpire a;
	private LayoutGame g;
	private ViewGame v;

	@Test
	public void theShipSailsToATappedIslandClaimsItWithAStorehouseAndFetchesGoods() throws Exception {
		play();
		click(R.string.button_close);
		Island home = v.getIslands().get(1), other = v.getIslands().get(0);
		Ship ship = v.getSelectedPlayerShip();
		Player p = v.getPlayers().get(0);
		tap(home);
		assertEquals(2, g.getShowedInfo());
		assertTrue(shown(g).contains(String.format("|+%.1f %s/day|Stock: %d|", home.getResourceGrow(0) * 100,
				home.getResourceId(0).getName(), home.getResourceCount(0))));
		click(R.string.button_send_ship);
		assertEquals(1, ship.getDstIslandId());
		assertFalse(v.isViewPaused());
		for (int i = 0; i < 400 && g.getShowedInfo() != 2; i++)
			step(1);
		assertTrue(ship.isShipLanded() && ship.dstToIsland(home) < 0.25f);
		click(R.string.button_build_storehouse);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.buildings_storehouse_built), ShadowToast.getTextOfLatestToast());
		assertEquals(0, home.getOwner());
		assertEquals(300, p.getMoney());
		assertTrue(shown(g).contains(a.getString(R.string.map1_msg2_headline))); // map message, event 2
		click(R.string.button_close);
		int cargo = other.getResourceId(0).getCargoId();
		tap(other);
		assertTrue(buttons(g, a.getString(R.string.button_send_ship)).isEmpty()); // one storehouse per fortress
		click(R.string.button_send_ship_res);
		for (int i = 0; i < 2000 && ship.getAllLoads().isEmpty(); i++)
			v.doAllActions(0);
		int load = ship.getAllLoads().get(0).getAmount(), stock = 0;
		for (int i = 0; i < 2000 && !ship.getAllLoads().isEmpty(); i++) {
			stock = p.getResourceIdCount(cargo);
			v.doAllActions(0);
		}
		assertTrue(ship.dstToIsland(home) < 0.25f);
		assertTrue(p.getResourceIdCount(cargo) >= stock + load);
		assertEquals(0, ship.getDstIslandId()); // and off again for more
	}

	@Test
	public void theStorehouseSellsGoodsBuildsWhatIsAffordableAndBuysShips() throws Exception {
		play();
		click(R.string.button_close);
		Island home = v.getIslands().get(1);
		Ship first = v.getSelectedPlayerShip();
		Player p = v.getPlayers().get(0);
		tap(home);
		click(R.string.button_send_ship);
		for (int i = 0; i < 400 && g.getShowedInfo() != 2; i++)
			step(1);
		click(R.string.button_build_storehouse);
		answer(DialogInterface.BUTTON_POSITIVE);
		click(R.string.button_close);
		tap(home);
		assertEquals(1, g.getShowedInfo());
		assertTrue(shown(g).contains("|Wood: " + p.getResourceIdCount(0) + "|"));
		assertFalse(buttons(g, a.getString(R.string.button_sell)).get(0).isEnabled()); // no marketplace yet
		click(R.string.button_build_building);
		assertTrue(shown(g).contains("|Marketplace|Build|Lets you sell goods for money.|50|25|Shipyard|"));
		click(R.string.button_build); // the first one offered: the marketplace
		assertEquals(a.getString(R.string.buildings_marketplace_built), ShadowToast.getTextOfLatestToast());
		assertEquals(300, p.getMoney());

		tap(home);
		int wood = p.getResourceIdCount(0);
		buttons(g, a.getString(R.string.button_sell)).get(0).performClick(); // the wood row
		step(1);
		View dialog = g.getChildAt(5);
		for (String b : new String[] {"+", "+", "+", "-"})
			buttons(dialog, b).get(0).performClick();
		assertTrue(shown(dialog).startsWith("Wood|Sell: |2| ($|2|/unit)|Total price: $|4|Units left: |" + (wood - 2) + "|"));
		((SeekBar) ((ViewGroup) ((ViewGroup) dialog).getChildAt(2)).getChildAt(0)).setProgress(10);
		assertTrue(shown(dialog).contains("|10| ($|2|/unit)|Total price: $|20|Units left: |" + (wood - 10) + "|"));
		buttons(dialog, a.getString(R.string.game_storehouse_sell)).get(0).performClick();
		step(1);
		assertEquals(320, p.getMoney());
		assertEquals(wood - 10, p.getResourceIdCount(0));
		assertEquals(1, g.getShowedInfo());

		click(R.string.button_build_building);
		assertFalse(buttons(g, a.getString(R.string.button_build)).get(0).isEnabled()); // shipyard: 100 wood
		p.addResourceIdCount(0, 100); // as a trip for wood brings
		click(R.string.button_close);
		click(R.string.button_build_building);
		click(R.string.button_build);
		assertEquals(a.getString(R.string.buildings_shipyard_built), ShadowToast.getTextOfLatestToast());
		tap(home);
		click(R.string.button_build_ship);
		List<Button> buy = buttons(g, a.getString(R.string.button_buy));
		assertTrue(buy.get(0).isEnabled() && !buy.get(1).isEnabled() && !buy.get(2).isEnabled()); // $220
		click(R.string.button_buy);
		step(1); // bought on the next tick
		Ship cog = v.getAllShips().get(1);
		assertEquals(1, cog.getShipType());
		assertEquals(20, p.getMoney());
		assertEquals(0.25f, cog.dstToIsland(home), 1e-4f);
		assertSame(cog, v.getSelectedPlayerShip());
		tap(first);
		assertSame(first, v.getSelectedPlayerShip());
		assertEquals(-1, g.getShowedInfo());

		p.addMoney(250 + 100 + 1000); // the other buildings
		p.addResourceIdCount(0, 100 + 50 + 250);
		p.addResourceIdCount(1, 100 + 25 + 500);
		p.addResourceIdCount(3, 5 + 100);
		for (int built : new int[] {R.string.buildings_foundry_built, R.string.buildings_comida_built, R.string.buildings_fortress_built}) {
			tap(home);
			click(R.string.button_build_building);
			click(R.string.button_build);
			assertEquals(a.getString(built), ShadowToast.getTextOfLatestToast());
		}
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		step(1);
	}

	/**
	 * Opens the first single map as its menu (view 3) and Play button do, then view 2. The activity
	 * is paused, so the control thread is stopped and step() plays its part.
	 */
	private void play() throws Exception {
		ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
		Device.registerMedia(c.get());
		a = c.setup().pause().get();
		Thread.sleep(100); // the thread's last frame ends
		a.setView(3);
		buttons(Device.currentView(a), a.getString(R.string.button_play)).get(0).performClick();
		a.setView(2);
		g = (LayoutGame) Device.currentView(a);
		v = g.getGame();
		Device.draw(g);
		step(1);
	}

	/** Frames of the control thread: the game ticks and its own actions reach SeaEmpire. */
	private void step(int frames) {
		for (int i = 0; i < frames; i++) {
			g.doAllActions();
			for (int id; (id = g.getCalledGlobalActionId()) >= 0; g.clearCalledGlobalActionId())
				a.handlerCallOwnAction(id);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Taps where a frame of the 480x800 surface shows the object (240 px a unit). */
	private void tap(GlObjectAbstract o) {
		Device.draw(g);
		float x = 240 + (o.getPosX() + v.getViewMoveX()) * 240, y = 400 - (o.getPosY() - v.getViewMoveY()) * 240;
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		step(1);
	}

	private void click(int text) {
		Button b = buttons(g, a.getString(text)).get(0);
		assertTrue(b.isEnabled());
		b.performClick();
		step(1);
	}

	private static List<Button> buttons(View root, String text) {
		List<Button> found = new ArrayList<Button>();
		for (View view : shownViews(root, new ArrayList<View>()))
			if (view instanceof Button && ((Button) view).getText().toString().equals(text))
				found.add((Button) view);
		return found;
	}

	/** The texts shown under root, each followed by a bar. */
	private static String shown(View root) {
		StringBuilder s = new StringBuilder();
		for (View view : shownViews(root, new ArrayList<View>()))
			if (view instanceof TextView)
				s.append(((TextView) view).getText()).append('|');
		return s.toString();
	}

	private static List<View> shownViews(View view, List<View> out) {
		if (view.isShown())
			out.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shownViews(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
