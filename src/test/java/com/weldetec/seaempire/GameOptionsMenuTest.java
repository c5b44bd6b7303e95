package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 4, the options menu in the game: objectives, fast speed, sound on and off, help. The test
 * plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameOptionsMenuTest extends Play {

	@Test
	public void theMenuShowsTheObjectivesSpeedsTheGameUpAndShowsTheHelp() throws Exception {
		launchMap();
		game.onOptionsItemSelected(open().findItem(R.id.context_menu_objectives));
		step();
		assertTrue(l.getGame().isViewPaused()); // opening the menu pauses the game
		find(game.getString(R.string.objectives_headline));
		find(game.getString(R.string.objectives_win_build) + " 1 " + game.getString(R.string.objectives_win_1fort));
		click(R.string.button_close);
		assertNull(find(l, game.getString(R.string.objectives_headline)));
		game.onOptionsItemSelected(open().findItem(R.id.context_menu_speed));
		for (int i = 0; i < 70; i++) step();
		assertEquals(2, l.getGame().getDaysPlayed()); // three ticks a frame; a day is 100
		game.onOptionsItemSelected(open().findItem(R.id.context_menu_help));
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.game_help_title), shadowOf(help).getTitle());
		assertNotNull(find(help.getWindow().getDecorView(), game.getString(R.string.game_help_text)));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(help.isShowing());
	}

	@Test
	public void theSoundItemFlipsItsTitleAndIconKeepsTheSettingAndStopsAndStartsTheMusic() throws Exception {
		launchMap();
		assertTrue(music().isPlaying());
		MenuItem sound = open().getItem(0);
		assertItem(sound, R.string.game_context_menu_sounds_off, R.drawable.menu_icon_repro_disabled);
		game.onOptionsItemSelected(sound);
		assertNull(music());
		assertFalse(prefs().getBoolean("soundsEnable", true));
		assertFalse(prefs().getBoolean("musicEnable", true));
		sound = open().getItem(0);
		assertItem(sound, R.string.game_context_menu_sounds_on, R.drawable.menu_icon_repro);
		game.onOptionsItemSelected(sound);
		assertTrue(music().isPlaying());
		assertTrue(prefs().getBoolean("musicEnable", false));
		assertFalse(l.getGame().isViewPaused()); // the game goes on
	}

	@Test
	public void theMenuOpensOnlyInTheGame() throws Exception {
		launchMap();
		game.setView(3);
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		assertFalse(game.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu));
	}

	/** Opens the options menu as the phone's menu key does. */
	private Menu open() {
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		assertTrue(game.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu));
		return menu;
	}

	private void assertItem(MenuItem item, int title, int icon) {
		assertEquals(game.getString(title), item.getTitle().toString());
		assertEquals(icon, shadowOf(item.getIcon()).getCreatedFromResId());
	}

	/** Launches the game with its control thread stopped, and starts the first single map. */
	private void launchMap() throws Exception {
		launchStepped();
		openMap(3, 0);
		click(R.string.button_close); // the map's opening message; closing it starts the game
	}
}
