package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.MainControlThread;
import com.weldetec.gameframeworkseaempire.SoundManager;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Job 9, music and sounds: the game's music, and the sound effects of the game's events. The test
 * plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSoundTest {
	private ActivityController<SeaEmpire> controller;
	private SeaEmpire game;
	private MainControlThread thread;
	private LayoutGame l;

	@Test
	public void theGameMusicPlaysWhileMusicIsEnabled() throws Exception {
		launch();
		MediaPlayer music = music();
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(DataSource.toDataSource("android.resource://" + game.getPackageName() + "/" + R.raw.music_game),
				shadowOf(music).getDataSource());
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		controller.resume();
		stopThread();
		assertTrue(music().isPlaying());
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		step();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step();
		assertNull(music()); // the map menu has none
	}

	@Test
	public void noMusicPlaysWhileMusicIsOff() throws Exception {
		prefs().edit().putBoolean("musicEnable", false).commit();
		launch();
		assertNull(music());
	}

	@Test
	public void buildingBuyingAShipAndUnloadingAtHomePlayTheirSounds() throws Exception {
		launch();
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
		tap(l.getGame().getIslands().get(1)); // stones
		click(R.string.button_send_ship_res);
		game.onOptionsItemSelected(new RoboMenuItem(R.id.context_menu_speed));
		for (int i = 0; i < 400 && !sounds().wasResourcePlayed(R.raw.snd_unload); i++) step();
		assertTrue(sounds().wasResourcePlayed(R.raw.snd_unload));
	}

	@Test
	public void noEffectPlaysWhileSoundsAreOff() throws Exception {
		prefs().edit().putBoolean("soundsEnable", false).commit();
		launch();
		Player p = l.getGame().getPlayers().get(0);
		p.addMoney(100);
		p.addResourceIdCount(0, 100);
		p.addResourceIdCount(1, 50);
		tap(l.getGame().getIslands().get(0));
		click(R.string.button_build_building);
		((ViewGroup) find(game.getString(R.string.buildings_shipyard)).getParent()).getChildAt(2).performClick();
		step();
		assertTrue(l.getGame().getIslands().get(0).isBuildingBuild(2));
		assertFalse(sounds().wasResourcePlayed(R.raw.snd_build));
	}

	private void tap(Island isl) {
		Rect r = isl.getPixelObjectRect();
		l.getGame().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		l.getGame().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		step();
	}

	private ShadowSoundPool sounds() throws Exception {
		Field man = GlViewAbstract.class.getDeclaredField("soundMan");
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		man.setAccessible(true);
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(man.get(l.getGame())));
	}

	private MediaPlayer music() throws Exception {
		Field f = MainActivity.class.getDeclaredField("mPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(game);
	}

	/**
	 * Launches the game with its control thread stopped and starts campaign 1, whose storehouse
	 * stands on the continent Juliana; it starts on the pause button.
	 */
	private void launch() throws Exception {
		controller = Robolectric.buildActivity(SeaEmpire.class);
		Device.registerMedia(controller.get());
		game = controller.setup().get();
		stopThread();
		game.setView(5);
		game.setView(2);
		step();
		l = (LayoutGame) Device.currentView(game);
		((ViewGroup) l.getChildAt(3)).getChildAt(1).performClick();
		step();
	}

	private void stopThread() throws Exception {
		Field f = MainActivity.class.getDeclaredField("viewThread");
		f.setAccessible(true);
		thread = (MainControlThread) f.get(game);
		thread.setRunning(false);
		thread.join();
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

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS_NAME, 0);
	}
}
