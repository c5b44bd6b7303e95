package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.MainControlThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Job 4, the options menu in the game: objectives, fast speed, sound on and off, help. The test
 * plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameOptionsMenuTest {
	private SeaEmpire game;
	private MainControlThread thread;
	private LayoutGame l;

	@Test
	public void theMenuShowsTheObjectivesSpeedsTheGameUpAndShowsTheHelp() throws Exception {
		launch();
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
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step();
		assertFalse(help.isShowing());
	}

	@Test
	public void theSoundItemFlipsItsTitleAndIconKeepsTheSettingAndStopsAndStartsTheMusic() throws Exception {
		launch();
		assertTrue(music().isPlaying());
		MenuItem sound = open().getItem(0);
		assertItem(sound, R.string.game_context_menu_sounds_off, R.drawable.menu_icon_repro_disabled);
		game.onOptionsItemSelected(sound);
		assertNull(music());
		assertFalse(game.getSharedPreferences(MainActivity.SETTINGS_NAME, 0).getBoolean("soundsEnable", true));
		assertFalse(game.getSharedPreferences(MainActivity.SETTINGS_NAME, 0).getBoolean("musicEnable", true));
		sound = open().getItem(0);
		assertItem(sound, R.string.game_context_menu_sounds_on, R.drawable.menu_icon_repro);
		game.onOptionsItemSelected(sound);
		assertTrue(music().isPlaying());
		assertTrue(game.getSharedPreferences(MainActivity.SETTINGS_NAME, 0).getBoolean("musicEnable", false));
		assertFalse(l.getGame().isViewPaused()); // the game goes on
	}

	@Test
	public void theMenuOpensOnlyInTheGame() throws Exception {
		launch();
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

	private MediaPlayer music() throws Exception {
		Field f = MainActivity.class.getDeclaredField("mPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(game);
	}

	/** Launches the game with its control thread stopped, and starts the first single map. */
	private void launch() throws Exception {
		ActivityController<SeaEmpire> controller = Robolectric.buildActivity(SeaEmpire.class);
		Device.registerMedia(controller.get());
		game = controller.setup().get();
		Field f = MainActivity.class.getDeclaredField("viewThread");
		f.setAccessible(true);
		thread = (MainControlThread) f.get(game);
		thread.setRunning(false);
		thread.join();
		game.setView(3);
		click(R.string.button_play);
		l = (LayoutGame) Device.currentView(game);
		click(R.string.button_close); // the map's opening message; closing it starts the game
	}

	/** One pass of the control loop: its conditions, the game's frame and own actions, the UI thread. */
	private void step() {
		thread.checkView();
		ShadowLooper.idleMainLooper();
		View v = Device.currentView(game);
		if (v instanceof LayoutGame) {
			((LayoutGame) v).doAllActions();
			for (int a; (a = ((LayoutGame) v).getCalledGlobalActionId()) >= 0; ) {
				((LayoutGame) v).clearCalledGlobalActionId();
				game.handlerCallOwnAction(a);
			}
		}
		Device.draw(v);
		ShadowLooper.idleMainLooper();
	}

	private void click(int text) {
		find(game.getString(text)).performClick();
		step();
	}

	private TextView find(String text) {
		TextView t = find(Device.currentView(game), text);
		assertNotNull(text, t);
		return t;
	}

	private static TextView find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}
}
