package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.MainControlThread;
import com.weldetec.gameframeworkseaempire.SoundManager;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.Island;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Host set-up, not game code: what the tests do as a player and as the device, shared by the test
 * classes that extend it. A test launches the game as a device does (launch), or stops its control
 * thread and plays the loop itself (launchStepped, step); the game screen's helpers (openMap to
 * claim) need the latter. Input (touch, back, click, answer) is followed by one pass of the loop
 * when the test plays it.
 */
public abstract class Play {
	protected ActivityController<SeaEmpire> controller;
	protected SeaEmpire game;
	/** The control thread, once stopped: step plays its part. */
	protected MainControlThread thread;
	/** The game screen that openMap opened. */
	protected LayoutGame l;

	/** Launches the game with registered media, as a device starts it; its control thread runs. */
	protected ActivityController<SeaEmpire> launch() throws Exception {
		controller = Robolectric.buildActivity(SeaEmpire.class);
		game = controller.get();
		Device.registerMedia(game);
		return controller.setup();
	}

	/** Launches the game and stops its control thread: step plays the loop from then on. */
	protected void launchStepped() throws Exception {
		launch();
		stopThread();
	}

	protected void stopThread() throws Exception {
		thread = (MainControlThread) field(game, MainActivity.class, "viewThread");
		thread.setRunning(false);
		thread.join();
	}

	/** One pass of the control loop: its conditions, the screen's frame and own actions, the UI thread. */
	protected void step() {
		thread.checkView();
		ShadowLooper.idleMainLooper();
		View v = Device.currentView(game);
		if (v instanceof LayoutGame) ((LayoutGame) v).doAllActions();
		if (v instanceof LayoutCampaign) ((LayoutCampaign) v).doAllActions();
		for (int a; v instanceof ViewAbstractRelativeLayout && (a = ((ViewAbstractRelativeLayout) v).getCalledGlobalActionId()) >= 0; ) {
			((ViewAbstractRelativeLayout) v).clearCalledGlobalActionId();
			game.handlerCallOwnAction(a);
		}
		Device.draw(v);
		ShadowLooper.idleMainLooper();
	}

	protected void step(int passes) {
		for (int i = 0; i < passes; i++) step();
	}

	/** After input: one pass when the test plays the loop; a running thread does its own. */
	private void pass() {
		if (thread != null) step();
	}

	/** Skips the splash with a tap, as a player can. */
	protected void skipSplash() {
		View splash = Device.currentView(game);
		Device.draw(splash);
		touch(splash, 10, 10);
	}

	protected LayoutMenuMain mainMenu() throws Exception {
		skipSplash();
		return until(LayoutMenuMain.class);
	}

	/** The main menu's buttons: play map, random map, campaign, more games, exit. */
	protected static View button(LayoutMenuMain menu, int i) {
		return ((LinearLayout) menu.getChildAt(0)).getChildAt(i);
	}

	/** Runs the device until the screen shows, which it must within 5 s. */
	protected <T> T until(Class<T> screen) throws Exception {
		View v = Device.runUntil(game, screen, 5000);
		assertTrue(String.valueOf(v), screen.isInstance(v));
		ShadowLooper.idleMainLooper();
		return screen.cast(v);
	}

	/** Idles the UI thread until done, which it must be within 5 s. */
	protected static void waitFor(BooleanSupplier done) throws Exception {
		boolean ok;
		for (long end = System.currentTimeMillis() + 5000; !(ok = done.getAsBoolean()) && System.currentTimeMillis() < end; Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
		}
		assertTrue(ok);
	}

	/** The address of the page the game opened, waiting up to 5 s for it. */
	protected String opened() throws Exception {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = shadowOf(game).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, i[0].getAction());
		return i[0].getDataString();
	}

	/**
	 * Opens a map as a player does: the single maps menu (3) and its map-th Play, or the campaign
	 * (5) and its next map, as its Accept does. Earlier maps count as won. Sets l.
	 */
	protected void openMap(int menuView, int map) {
		for (int i = 1; i <= map; i++)
			prefs().edit().putInt(menuView == 3 ? "map" + i + "_won" : "campaign" + i + "_best_time", 1).commit();
		game.setView(menuView);
		if (menuView == 5) {
			game.setView(2);
			step();
		} else {
			click(R.string.button_play, map);
		}
		l = (LayoutGame) Device.currentView(game);
	}

	/** Opens the menu's selected map and starts it. */
	protected void play(int menuView) {
		openMap(menuView, 0);
		start();
	}

	/** Starts the opened map. */
	protected void start() {
		l = (LayoutGame) Device.currentView(game);
		if (l.getShowedInfo() == 5) {
			click(R.string.button_close); // closing the map's opening message starts the game
		} else {
			resume(); // else it waits on the pause button
		}
	}

	/** The pause button. */
	protected void resume() {
		((ViewGroup) l.getChildAt(3)).getChildAt(1).performClick();
		step();
	}

	/** Sends the selected ship to the island, waits till it lands and builds a storehouse there. */
	protected void claim(Island isl) {
		tap(isl);
		click(R.string.button_send_ship);
		for (int i = 0; i < 400 && l.getShowedInfo() != 2; i++)
			step();
		click(R.string.button_build_storehouse);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** Presses and releases the view at x, y. */
	protected void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		pass();
	}

	/** Taps the game's object in the centre of the area a fresh frame shows it in. */
	protected void tap(GlObjectAbstract o) {
		Device.draw(l);
		Rect r = o.getPixelObjectRect();
		touch(l.getGame(), r.centerX(), r.centerY());
	}

	protected void back() {
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pass();
	}

	/** Clicks a button of the latest alert. */
	protected void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		pass();
	}

	protected void click(int text) {
		click(text, 0);
	}

	/** Clicks the i-th shown button with the text, which must be enabled. */
	protected void click(int text, int i) {
		Button b = buttons(Device.currentView(game), game.getString(text)).get(i);
		assertTrue(b.isEnabled());
		b.performClick();
		pass();
	}

	protected TextView find(String text) {
		TextView t = find(Device.currentView(game), text);
		assertNotNull(text, t);
		return t;
	}

	protected static TextView find(View root, String text) {
		for (View view : shownViews(root, new ArrayList<View>()))
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
				return (TextView) view;
		return null;
	}

	protected static List<Button> buttons(View root, String text) {
		List<Button> found = new ArrayList<Button>();
		for (View view : shownViews(root, new ArrayList<View>()))
			if (view instanceof Button && ((Button) view).getText().toString().equals(text))
				found.add((Button) view);
		return found;
	}

	/** The texts shown under root, each followed by a bar. */
	protected static String shown(View root) {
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

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS_NAME, 0);
	}

	protected MediaPlayer music() throws Exception {
		return (MediaPlayer) field(game, MainActivity.class, "mPlayer");
	}

	/** The sound effects of the game screen. */
	protected ShadowSoundPool sounds() throws Exception {
		return shadowOf((SoundPool) field(field(l.getGame(), GlViewAbstract.class, "soundMan"), SoundManager.class, "mSoundPool"));
	}

	protected static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
