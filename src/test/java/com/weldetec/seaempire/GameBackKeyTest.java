package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weldetec.gameframeworkseaempire.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 6, the back key in the game: the exit dialog, or closing the open page. The key goes to the
 * activity; the test plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameBackKeyTest extends Play {

	@Test
	public void backOpensTheExitDialogWhoseNoResumesTheGameAndYesReturnsToTheMapMenu() throws Exception {
		launchStepped();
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
		launchStepped();
		play(5); // campaign 1: the player's storehouse stands on the continent Juliana
		game.onOptionsItemSelected(new RoboMenuItem(R.id.context_menu_objectives));
		back();
		assertNull(find(l, game.getString(R.string.objectives_headline)));
		tap(l.getGame().getIslands().get(0));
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
		launchStepped();
		play(4);
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Device.currentView(game) instanceof LayoutMenuRandomMaps);
		play(5);
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Device.currentView(game) instanceof LayoutCampaign);
	}
}
