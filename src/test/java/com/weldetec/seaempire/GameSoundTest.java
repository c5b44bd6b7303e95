/*
 * Checks that the game's music and its event sounds follow the sound settings. launchMap opens
 * campaign 1 and resumes it, since the map starts paused. Tests that turn music or sounds off
 * write the preference before launching. Effects are checked through sounds().wasResourcePlayed
 * after the step that carries out a build, a purchase or an unload.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 9, music and sounds: the game's music, and the sound effects of the game's events. The test
 * plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSoundTest extends Play {

	@Test
	public void theGameMusicPlaysWhileMusicIsEnabled() throws Exception {
		launchMap();
		MediaPlayer music = music();
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(DataSource.toDataSource("android.resource://" + game.getPackageName() + "/" + R.raw.music_game),
				shadowOf(music).getDataSource());
		// Starting the music again ends the old player, and music() then returns a new one.
		game.startMusic(); // again while it plays, as a change of the sound settings can
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		music = music();
		// Pausing the activity ends the current player, and resuming starts a fresh one.
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		controller.resume();
		// The thread started by resuming is stopped, so steps stay under the test's control.
		stopThread();
		assertTrue(music().isPlaying());
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		// After leaving the game with a confirmed Back, no player is left.
		assertNull(music()); // the map menu has none
	}

	@Test
	public void noMusicPlaysWhileMusicIsOff() throws Exception {
		// Written before launch so the game reads it at start.
		prefs().edit().putBoolean("musicEnable", false).commit();
		launchMap();
		assertNull(music());
	}

	@Test
	public void buildingBuyingAShipAndUnloadingAtHomePlayTheirSounds() throws Exception {
		launchMap();
		Island home = l.getGame().getIslands().get(0);
		Player p = l.getGame().getPlayers().get(0);
		p.addMoney(300);
		p.addResourceIdCount(0, 100);
		p.addResourceIdCount(1, 50);
		tap(home);
		click(R.string.button_build_building);
		((ViewGroup) find(game.getString(R.string.buildings_shipyard)).getParent()).getChildAt(2).performClick();
		step();
		assertTrue(sounds().wasResourcePlayed(R.raw.snd_build));
		tap(home);
		click(R.string.button_build_ship);
		click(R.string.button_buy); // a cog
		step();
		assertTrue(sounds().wasResourcePlayed(R.raw.snd_ship_bought));
		// Island 1 holds stones, and the unload sound plays once the ship brings them home.
		tap(l.getGame().getIslands().get(1)); // stones
		click(R.string.button_send_ship_res);
		game.onOptionsItemSelected(new RoboMenuItem(R.id.context_menu_speed));
		// At fast speed the trip fits in 400 steps; the loop ends at the first unload.
		for (int i = 0; i < 400 && !sounds().wasResourcePlayed(R.raw.snd_unload); i++) step();
		assertTrue(sounds().wasResourcePlayed(R.raw.snd_unload));
	}

	@Test
	public void noEffectPlaysWhileSoundsAreOff() throws Exception {
		prefs().edit().putBoolean("soundsEnable", false).commit();
		launchMap();
		Player p = l.getGame().getPlayers().get(0);
		p.addMoney(100);
		p.addResourceIdCount(0, 100);
		p.addResourceIdCount(1, 50);
		tap(l.getGame().getIslands().get(0));
		click(R.string.button_build_building);
		((ViewGroup) find(game.getString(R.string.buildings_shipyard)).getParent()).getChildAt(2).performClick();
		step();
		// Building 2 stands, so the click did build, yet no sound played.
		assertTrue(l.getGame().getIslands().get(0).isBuildingBuild(2));
		assertFalse(sounds().wasResourcePlayed(R.raw.snd_build));
	}

	/**
	 * Launches the game with its control thread stopped and starts campaign 1, whose storehouse
	 * stands on the continent Juliana; it starts on the pause button.
	 */
	private void launchMap() throws Exception {
		launchStepped();
		openMap(5, 0);
		resume();
	}
}
