package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.MainControlThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Job 6, the back key in the game: the exit dialog, or closing the open page. The key goes to the
 * activity; the test plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameBackKeyTest {
	private SeaEmpire game;
	private MainControlThread thread;
	private LayoutGame l;

	@Test
	public void backOpensTheExitDialogWhoseNoResumesTheGameAndYesReturnsToTheMapMenu() throws Exception {
		launch();
		play(3);
		back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.game_exit_headline), shadowOf(exit).getTitle());
		assertTrue(l.getGame().isViewPaused());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(l.getGame().isViewPaused());
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Device.currentView(game) instanceof LayoutMenuSingleMaps);
	}

	@Test
	public void backClosesTheOpenPageOneStepAtATime() throws Exception {
		launch();
		play(5); // campaign 1: the player's storehouse stands on the continent Juliana
		game.onOptionsItemSelected(new RoboMenuItem(R.id.context_menu_objectives));
		back();
		assertNull(find(l, game.getString(R.string.objectives_headline)));
		Rect r = l.getGame().getIslands().get(0).getPixelObjectRect();
		l.getGame().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		l.getGame().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		step();
		click(R.string.button_build_building);
		back(); // the building list goes back to the storehouse page
		find(game.getString(R.string.game_storehouse_headline));
		back();
		assertEquals(-1, l.getCurrentShowedPergamen());
		assertNull(find(l, game.getString(R.string.game_storehouse_headline)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void yesReturnsRandomAndCampaignGamesToTheirOwnMenus() throws Exception {
		launch();
		play(4);
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Device.currentView(game) instanceof LayoutMenuRandomMaps);
		play(5);
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Device.currentView(game) instanceof LayoutCampaign);
	}

	private void back() {
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		step();
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		step();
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
		if (l.getShowedInfo() == 5) {
			click(R.string.button_close); // closing the map's opening message starts the game
		} else {
			((ViewGroup) l.getChildAt(3)).getChildAt(1).performClick(); // else it waits on the pause button
			step();
		}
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
