/*
 * Plays maps to their end and checks the end page and the preferences written when it closes. Each
 * test seeds money and goods on the first player through settle, which also places the storehouse.
 * It then taps an island and clicks Build through build, and the resulting tick ends the game.
 * assertEndPage steps until the shown page is 6, then checks the headline, the matching sound and
 * the objective's icon. After Close, each test checks which menu is current and the saved counters
 * and times.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Job 5, the end of the game: the end page and what closing it records. The test plays the control
 * loop itself (step), so days pass without waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest extends Play {

	@Test
	public void buildingTheObjectiveFortressShowsTheWonPageAndClosingItRecordsTheWin() throws Exception {
		launchStepped();
		play(3); // the first single map: one fortress within 50 days
		// Stops at day 2 so the win records 2 as the best time. The 300-step cap turns a stalled
		// game into a failed assertion rather than a hang.
		for (int i = 0; i < 300 && l.getGame().getDaysPlayed() < 2; i++) step();
		Island isl = l.getGame().getIslands().get(1);
		settle(isl);
		build(isl, R.string.buildings_fortress);
		assertEndPage(R.string.objectives_headline_won, fortressObjective(), R.drawable.objective_complete);
		click(R.string.button_close);
		assertTrue(Device.currentView(game) instanceof LayoutMenuSingleMaps);
		// Closing the won page stores the win flag, and the best time equals the days played when
		// the fortress went up.
		assertEquals(1, prefs().getInt("map1_won", 0));
		assertEquals(2, prefs().getInt("map1_best_time", 0));
		assertEquals(1, prefs().getInt("shipsBuilt", 0));
	}

	@Test
	public void whenTheDaysRunOutTheLostPageFailsTheObjectiveAndNoWinIsRecorded() throws Exception {
		launchStepped();
		play(3);
		game.onOptionsItemSelected(new RoboMenuItem(R.id.context_menu_speed));
		// Fast speed lets the 50-day limit pass within the cap; page 6 is the end page that
		// assertEndPage also waits for.
		for (int i = 0; i < 2000 && l.getShowedInfo() != 6; i++) step();
		// The limit is 50 days, yet the loss only comes once day 51 is reached.
		assertEquals(51, l.getGame().getDaysPlayed()); // day 50 still counts
		assertEndPage(R.string.objectives_headline_lost, fortressObjective(), R.drawable.objective_fail);
		click(R.string.button_close);
		assertTrue(Device.currentView(game) instanceof LayoutMenuSingleMaps);
		assertEquals(0, prefs().getInt("map1_won", 0));
		// A loss still writes 200 as the best time, while map1_won stays 0.
		assertEquals(200, prefs().getInt("map1_best_time", 0));
	}

	@Test
	public void aRandomMapWinIsCountedAndClosingReturnsToTheRandomMapMenu() throws Exception {
		launchStepped();
		play(4); // four islands, one fortress to win
		// The island nearest the screen centre is chosen so that build's check that the island's
		// centre lies on screen holds on a random layout.
		Island isl = l.getGame().getIslands().get(0);
		for (Island i : l.getGame().getIslands()) {
			if (fromCentre(i) < fromCentre(isl)) isl = i;
		}
		settle(isl);
		build(isl, R.string.buildings_fortress);
		assertEndPage(R.string.objectives_headline_won, fortressObjective(), R.drawable.objective_complete);
		click(R.string.button_close);
		assertTrue(Device.currentView(game) instanceof LayoutMenuRandomMaps);
		assertEquals(1, prefs().getInt("rndMapPlayed", 0));
	}

	@Test
	public void winningTheLastCampaignMapOpensTheCampaignFinishedPageWhoseButtonOpensTheFullVersion() throws Exception {
		SharedPreferences.Editor e = prefs().edit();
		// Best times for campaigns 1 to 11 make the campaign menu pick map 12.
		for (int i = 1; i <= 11; i++) e.putInt("campaign" + i + "_best_time", 50); // eleven maps won
		e.commit();
		launchStepped();
		play(5); // the campaign map selects map 12: nine fortresses and every building on Navaja
		Island navaja = l.getGame().getIslands().get(9);
		Player p = l.getGame().getPlayers().get(0);
		settle(navaja);
		// These goods come on top of settle's, to pay for buildings 1 to 4 below.
		p.addMoney(500);
		p.addResourceIdCount(0, 300);
		p.addResourceIdCount(1, 200);
		p.addResourceIdCount(3, 5);
		// buildBuilding returns whether it built; building 0, the storehouse, was placed by
		// settle.
		for (int b = 1; b < 5; b++) assertTrue(navaja.buildBuilding(p, b));
		// Eight fortresses are counted directly, so the one built through the page is the ninth of
		// the nine the objective asks for.
		for (int f = 0; f < 8; f++) p.addBuiltFortress();
		build(navaja, R.string.buildings_fortress);
		assertEndPage(R.string.objectives_headline_won, game.getString(R.string.objectives_win_build_all_navaja), R.drawable.objective_complete);
		click(R.string.button_close);
		click(R.string.campaign_buy_full);
		assertEquals("https://play.google.com/store/apps/details?id=com.weldetec.seaempire3", opened());
		click(R.string.button_close);
		assertTrue(Device.currentView(game) instanceof LayoutCampaign);
		// An easy win in 2 days would store 2, but 121 is kept, one above normal's 120-day
		// objective.
		assertEquals(121, prefs().getInt("campaign12_best_time", 0)); // easy: kept above normal's 120
	}

	@Test
	public void theCampaignBestTimeStaysAboveTheObjectiveOfTheNextHarderDifficulty() throws Exception {
		launchStepped();
		game.setView(5);
		// Campaign 1: a shipyard and 2000 stones, within 90, 75 or 55 days (easy, normal, hard).
		for (int[] difficultyAndSaved : new int[][] {{R.string.button_difficulty_normal, 56}, {R.string.button_difficulty_hard, 2}}) {
			step();
			ViewCampaignSelect map = (ViewCampaignSelect) ((ViewGroup) Device.currentView(game)).getChildAt(0);
			int u = map.getRenderer().getScreenPixelUnit(); // campaign 1's shield sits at (0.6, -0.8)
			// Screen y grows downwards, so the shield's y of -0.8 units maps to HEIGHT/2 + 0.8u.
			touch(map, Device.WIDTH / 2 + 0.6f * u, Device.HEIGHT / 2 + 0.8f * u);
			click(R.string.button_continue);
			click(difficultyAndSaved[0]);
			click(R.string.campaign_menu_accept);
			start();
			game.onOptionsItemSelected(new RoboMenuItem(R.id.context_menu_speed));
			for (int i = 0; i < 100 && l.getGame().getDaysPlayed() < 2; i++) step();
			Player p = l.getGame().getPlayers().get(0);
			p.addMoney(100);
			p.addResourceIdCount(0, 100);
			p.addResourceIdCount(1, 2050);
			build(l.getGame().getIslands().get(0), R.string.buildings_shipyard);
			assertEndPage(R.string.objectives_headline_won, game.getString(R.string.objectives_win_build_shipyard), R.drawable.objective_complete);
			click(R.string.button_close);
			assertEquals(difficultyAndSaved[1], prefs().getInt("campaign1_best_time", 0));
		}
	}

	/** Set-up as after good trading: the player owns isl with a storehouse and can pay a fortress. */
	private void settle(Island isl) {
		Player p = l.getGame().getPlayers().get(0);
		p.addMoney(1200);
		p.addResourceIdCount(0, 450);
		p.addResourceIdCount(1, 700);
		p.addResourceIdCount(3, 100);
		// A false return means the set-up could not pay or place the storehouse, and the test
		// fails here rather than later.
		assertTrue(isl.buildBuilding(p, 0));
	}

	/** Taps the island, opens the building list and clicks Build beside the named building. */
	private void build(Island isl, int name) {
		Rect r = isl.getPixelObjectRect();
		// A centre off screen would make the tap miss the island.
		assertTrue(new Rect(0, 0, Device.WIDTH, Device.HEIGHT).contains(r.centerX(), r.centerY()));
		tap(isl);
		assertEquals(isl, l.getGame().getSelectedIsland());
		click(R.string.button_build_building);
		// The Build button is the third child of the row that holds the building's name. Its
		// enabled state shows the player can pay.
		View b = ((ViewGroup) find(game.getString(name)).getParent()).getChildAt(2);
		assertTrue(b.isEnabled());
		b.performClick();
		// The click takes effect on the next tick.
		step();
	}

	/** The end page: its headline and sound, and the objective's icon. */
	private void assertEndPage(int headline, String objective, int icon) throws Exception {
		// Page 6 is the end page. Up to 20 steps give the ending tick time to open it.
		for (int i = 0; i < 20 && l.getShowedInfo() != 6; i++) step();
		find(game.getString(headline));
		int sound = headline == R.string.objectives_headline_won ? R.raw.snd_won : R.raw.snd_lost;
		assertTrue(sounds().wasResourcePlayed(sound));
		ViewGroup row = (ViewGroup) find(objective).getParent();
		// The objective's icon is the background of the row's first child, compared by its
		// resource id.
		assertEquals(icon, shadowOf(row.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	private String fortressObjective() {
		// Matches the text of the objective row exactly, spaces included, for one fortress.
		return game.getString(R.string.objectives_win_build) + " 1 " + game.getString(R.string.objectives_win_1fort);
	}

	private float fromCentre(Island i) {
		Rect r = i.getPixelObjectRect();
		// Pixel distance from the screen centre to the island's centre.
		return (float) Math.hypot(r.centerX() - Device.WIDTH / 2, r.centerY() - Device.HEIGHT / 2);
	}
}
