package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Job 1: days pass, ships and computer players act, messages open. */
@RunWith(RobolectricTestRunner.class)
public class GameSimulationTest {

	private SeaEmpire a;
	private LayoutGame g;
	private ViewGame v;

	@Test
	public void daysPassOnlyWhileRunningFasterAtFastSpeedAndTheStatusBarShowsThem() throws Exception {
		play(3, 0);
		assertEquals(5, g.getShowedInfo()); // map message, event 1
		assertTrue(shown(g).contains(a.getString(R.string.map1_msg1_headline)));
		click(R.string.button_close);
		step(150);
		View bar = g.getChildAt(3);
		assertEquals("Day |1|/50|$500|300|0|300|0||", shown(bar)); // day, money, wood, iron, stone, steel
		ToggleButton pause = (ToggleButton) ((ViewGroup) bar).getChildAt(1);
		pause.performClick();
		step(200);
		assertTrue(pause.isChecked());
		assertEquals("Day |1|", shown(bar).substring(0, 7));
		shadowOf(a).clickMenuItem(R.id.context_menu_speed); // fast speed also resumes
		step(100);
		assertEquals("Day |4|", shown(bar).substring(0, 7));
		pause.performClick();
		pause.performClick();
		step(100);
		assertEquals("Day |5|", shown(bar).substring(0, 7));
	}

	@Test
	public void shipsSteerRoundAnIslandInTheirWayAndStraightOtherwise() throws Exception {
		play(3, 0);
		// From the ship's start to island 2, island 1 lies 0.2 off the course: the ship aims
		// 0.25 * 1.15 from its centre, square to the course.
		Island block = v.getIslands().get(1), dst = v.getIslands().get(2);
		float[] p = v.checkIslandColisions(-0.5f, -0.8f, 2);
		float dx = p[0] - block.getPosX(), dy = p[1] - block.getPosY();
		assertEquals(0.2875f, (float) Math.hypot(dx, dy), 1e-4f);
		assertEquals(0f, dx * (dst.getPosX() + 0.5f) + dy * (dst.getPosY() + 0.8f), 1e-4f);
		p = v.checkIslandColisions(0.5f, -0.3f, 2);
		assertEquals(dst.getPosX(), p[0], 0);
		assertEquals(dst.getPosY(), p[1], 0);
	}

	@Test
	public void computerPlayersSettleIslandsBuildAndBuyShips() throws Exception {
		play(3, 1);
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
		play(5, 7); // campaign map 8: a message on day 50
		tap(v.getAllShips().get(0)); // selects the ship, and no island
		assertEquals(-1, g.getShowedInfo());
		shadowOf(a).clickMenuItem(R.id.context_menu_speed);
		while (v.getDaysPlayed() < 50)
			v.doAllActions(0);
		step(4); // days are checked every fourth tick
		assertEquals(5, g.getShowedInfo());
		assertTrue(shown(g).contains(a.getString(R.string.campaign8_msg1_headline)));
	}

	/**
	 * Opens a map as its menu does: view 3 (single maps, its Play button) or 5 (campaign, the map
	 * after the last won), then view 2; earlier maps count as won. The activity is paused, so the
	 * control thread is stopped and step() plays its part.
	 */
	private void play(int menu, int map) throws Exception {
		ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
		Device.registerMedia(c.get());
		a = c.setup().pause().get();
		Thread.sleep(100); // the thread's last frame ends
		for (int i = 1; i <= map; i++)
			a.getSharedPreferences(MainActivity.SETTINGS_NAME, 0).edit().putInt(menu == 3 ? "map" + i + "_won" : "campaign" + i + "_best_time", 1).commit();
		a.setView(menu);
		if (menu == 3)
			buttons(Device.currentView(a), a.getString(R.string.button_play)).get(map).performClick();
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
