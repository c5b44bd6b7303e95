/*
 * Opens the campaign from the main menu with the control thread running, so each tap is followed
 * by waitFor and the controller is shut down after every test. Best times seeded in the
 * preferences decide how many shields appear, their pictures and whether a map is locked. The
 * shields list is read from ViewCampaignSelect by reflection. The pergamen, the campaign's third
 * child, holds the headline at child 0, the map info at child 1, the Accept and Close row at child
 * 2 and the continue button at child 3.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlObjectAbstract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuCampaignTest extends Play {

	private LayoutCampaign campaign;
	private ViewGroup pergamen;

	@After
	public void stop() {
		// The thread runs in these tests, so the activity is shut down after each one.
		controller.pause().stop().destroy();
	}

	@Test
	public void shieldsOpenTheMapsDifficultyIsChosenAndAcceptPlaysTheMap() throws Exception {
		// map 1 won within its hard days (gold), map 2 within its easy days only; hard chosen before
		prefs().edit().putInt("campaign1_best_time", 50).putInt("campaign2_best_time", 70).putInt("gameDifficulty", 2).commit();
		List<?> shields = open();
		// Two maps won plus the next playable one give three shields.
		assertEquals(3, shields.size());
		int[] tiers = {5, 3, 2}; // pictures of view_campaign_select: hard (gold), easy, not won
		for (int i = 0; i < 3; i++) {
			assertEquals(tiers[i], field(shields.get(i), GlObjectAbstract.class, "currentBmpId"));
		}

		tap(shields.get(0));
		// The first shield shows its introduction with the continue button, and the Accept and
		// Close row is hidden until continue is clicked.
		assertEquals(game.getString(R.string.campaign0_headline), text(pergamen.getChildAt(0)));
		assertTrue(pergamen.getChildAt(3).isShown());
		assertFalse(pergamen.getChildAt(2).isShown());
		pergamen.getChildAt(3).performClick();
		waitFor(() -> pergamen.getChildAt(2).isShown());
		assertEquals(game.getString(R.string.campaign1_name), text(pergamen.getChildAt(0)));
		assertDifficulty(2, "55");
		toggle(0).performClick();
		// The toggles run on the thread, so the test waits for hard's toggle to clear.
		waitFor(() -> !toggle(2).isChecked());
		assertDifficulty(0, "90");
		// The chosen difficulty is saved at once.
		assertEquals(0, prefs().getInt("gameDifficulty", -1));
		((ViewGroup) pergamen.getChildAt(2)).getChildAt(1).performClick();
		waitFor(() -> pergamen.getVisibility() == View.GONE);

		tap(shields.get(1));
		assertEquals(game.getString(R.string.campaign2_name), text(pergamen.getChildAt(0)));
		// Easy is now saved, so map 2 opens on easy with 80 days.
		assertDifficulty(0, "80");
		assertTrue(accept().isEnabled());
		accept().performClick();
		// Accepting starts map 2 and counts it as played.
		LayoutGame screen = until(LayoutGame.class);
		assertEquals(1, prefs().getInt("campaign2_played", 0));
		assertEquals(7, screen.getGame().getIslands().size());
		assertEquals(80, screen.getGame().getMapObjectives().getDaysToWin());
	}

	@Test
	public void mapSevenStaysLockedWithTheSkillAlertUntilFiveMapsAreWonAtGold() throws Exception {
		// maps 0 to 6 won, four of them within their hard days
		int[] best = {55, 55, 75, 80, 140, 95, 110};
		for (int i = 0; i < 7; i++) {
			prefs().edit().putInt("campaign" + (i + 1) + "_best_time", best[i]).commit();
		}
		List<?> shields = open();
		// Seven won maps plus the next one give eight shields.
		assertEquals(8, shields.size());
		tap(shields.get(7));
		assertEquals(game.getString(R.string.campaign8_name), text(pergamen.getChildAt(0)));
		// Map 8 is locked, and the skill alert explains why.
		assertFalse(accept().isEnabled());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.campaign8_skill_headline), Shadows.shadowOf(alert).getTitle().toString());
		alert.dismiss();
		((ViewGroup) pergamen.getChildAt(2)).getChildAt(1).performClick();
		waitFor(() -> pergamen.getVisibility() == View.GONE);

		// 130 makes map 5 the fifth gold win, which unlocks map 8.
		prefs().edit().putInt("campaign5_best_time", 130).commit(); // a fifth gold win
		tap(shields.get(7));
		assertTrue(accept().isEnabled());
		// The latest alert is still the old one, so no new alert opened.
		assertEquals(alert, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aMapWonOnTheLastDayOfItsEasyLimitUnlocksTheNext() throws Exception {
		// Exactly 90 days, the easy limit, still counts as a win, so the map 2 shield appears.
		prefs().edit().putInt("campaign1_best_time", 90).commit(); // map 0's easy limit
		List<?> shields = open();
		assertEquals(2, shields.size());
	}

	/** Launches the game, skips the splash and opens the campaign from the main menu. */
	private List<?> open() throws Exception {
		launch();
		button(mainMenu(), 2).performClick();
		campaign = until(LayoutCampaign.class);
		// Drawn once before the shields are read or tapped.
		Device.draw(campaign);
		pergamen = (ViewGroup) campaign.getChildAt(2);
		return (List<?>) field(campaign.getChildAt(0), ViewCampaignSelect.class, "shields");
	}

	/** Taps the centre of a shield and waits for the pergamen. */
	private void tap(Object shield) throws Exception {
		Rect r = ((GlObjectAbstract) shield).getPixelObjectRect();
		touch(campaign.getChildAt(0), r.centerX(), r.centerY());
		waitFor(() -> pergamen.getVisibility() == View.VISIBLE);
	}

	/** Exactly the toggle of this difficulty is checked, and the objectives ask for these days. */
	private void assertDifficulty(int difficulty, String days) {
		for (int i = 0; i < 3; i++) {
			// Exactly one toggle is checked.
			assertEquals(i == difficulty, toggle(i).isChecked());
		}
		ViewGroup objectives = (ViewGroup) mapInfo().getChildAt(3);
		assertEquals(days, text(((ViewGroup) objectives.getChildAt(0)).getChildAt(1)));
	}

	private ViewGroup mapInfo() {
		// The map info sits three groups deep under the pergamen's second child.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) pergamen.getChildAt(1)).getChildAt(0)).getChildAt(0);
	}

	private ToggleButton toggle(int i) {
		return (ToggleButton) ((ViewGroup) mapInfo().getChildAt(1)).getChildAt(i);
	}

	private Button accept() {
		return (Button) ((ViewGroup) pergamen.getChildAt(2)).getChildAt(0);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
