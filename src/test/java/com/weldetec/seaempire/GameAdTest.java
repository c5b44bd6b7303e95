package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.MainControlThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Job 8, the ad area and the banner tip. The ad is the stand-in of stubs/, whose every request
 * fails. The test plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdTest {
	private SeaEmpire game;
	private MainControlThread thread;
	private LayoutGame l;

	/** A clicked ad stops ads for the rest of the process, which here holds every later test. */
	@After
	public void allowAdsAgain() throws Exception {
		Field f = SeaEmpire.class.getDeclaredField("clickedAd");
		f.setAccessible(true);
		f.set(null, false);
	}

	@Test
	public void theFailedAdLeavesTheOwnBannerWhoseClickOpensItsUrlAndNoAdIsTriedAgain() throws Exception {
		launch();
		play(3);
		assertEquals(1, l.adView.getChildCount());
		Button banner = (Button) l.adView.getChildAt(0);
		assertEquals(R.drawable.banner_rz, shadowOf(banner.getBackground()).getCreatedFromResId());
		banner.performClick();
		Intent url = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.weldetec.seaempire3", url.getDataString());
		assertEquals(0, l.adView.getChildCount());
		play(3);
		assertEquals(0, l.adView.getChildCount());
	}

	@Test
	public void theBannerTipShowsOnceAndIsRemembered() throws Exception {
		prefs().edit().putInt("campaign1_best_time", 50).commit(); // the campaign opens on map 2
		launch();
		play(5);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.tips_headline), shadowOf(tip).getTitle());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step();
		assertTrue(prefs().getBoolean("adInfoShowed", false));
		ShadowAlertDialog.reset();
		launch(); // the next start of the app
		play(5);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Opens a map menu and starts its selected map: with Play, or as the campaign's Accept does. */
	private void play(int menuView) {
		game.setView(menuView);
		if (menuView == 5) {
			game.setView(2);
			step();
		} else {
			click(R.string.button_play);
		}
		l = (LayoutGame) Device.currentView(game);
	}

	/** Launches the game and stops its control thread: step plays the loop from then on. */
	private void launch() throws Exception {
		ActivityController<SeaEmpire> controller = Robolectric.buildActivity(SeaEmpire.class);
		Device.registerMedia(controller.get());
		game = controller.setup().get();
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
		TextView t = find(Device.currentView(game), game.getString(text));
		assertNotNull(t);
		t.performClick();
		step();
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
